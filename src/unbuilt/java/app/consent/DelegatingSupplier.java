/*
 * Supplier whose kind, fixed at construction, chooses which call to make with the single target.
 * It can read a stored preference, call one of two static helpers, or compute a descriptor hash.
 * The target must have the type that the chosen kind casts it to; otherwise invoke throws
 * ClassCastException.
 */
package app.consent;

import com.applovin.mediation.adapters.VungleMediationAdapterS;
import com.inmobi.media.km_2;

import converters.DefaultFactory;
import converters.ValueConverter;

import functions.NoArgFunction;

import kotlinx.serialization.internal.d2_2;

import serialdescriptor.GeneratedDescriptor;

import storage.PreferenceStore;

public final /* synthetic */ class DelegatingSupplier implements NoArgFunction {
    public final /* synthetic */ Object target;
    public final /* synthetic */ int kind;

    public /* synthetic */ DelegatingSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reads the "disclosedVendors" preference, passing a newly built DefaultFactory
                // and ValueConverter on each call.
                return ((PreferenceStore) this.target).getPreference("disclosedVendors", new DefaultFactory(0, 3), new ValueConverter());
            case 1:
                return VungleMediationAdapterS.m((VungleMediationAdapterS) this.target);
            case 2:
                return km_2.d((km_2) this.target);
            default:
                {
                    // Any kind above 2 hashes the descriptor together with its type parameters and
                    // boxes the int result.
                    GeneratedDescriptor descriptor = (GeneratedDescriptor) this.target;
                    return Integer.valueOf(d2_2.hashCodeImpl(descriptor, descriptor.typeParameters));
                }
        }
    }
}
