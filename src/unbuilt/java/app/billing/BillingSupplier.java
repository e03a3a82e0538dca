/*
 * Produces a value on demand, chosen by the kind number fixed at construction: kind 0 touches
 * BillingPlugin and returns the shared BillingManager, and any other kind returns the current
 * wall-clock time in milliseconds.
 */
package app.billing;

import billingcore.BillingManager;

import com.lorrafen.billing.unity.BillingPlugin;

import functions.NoArgFunction;

public final /* synthetic */ class BillingSupplier implements NoArgFunction {
    public final /* synthetic */ int kind;

    public /* synthetic */ BillingSupplier(int i) {
        this.kind = i;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // Reading the plugin instance makes sure the plugin class is initialized.
                    BillingPlugin billingPlugin = BillingPlugin.INSTANCE;
                    // Kind 0 fails fast with IllegalArgumentException when BillingManager.instance
                    // has not been set, so this supplier never returns null for that kind.
                    BillingManager instance = BillingManager.instance;
                    if (instance == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    return instance;
                }
            default:
                return Long.valueOf(System.currentTimeMillis());
        }
    }
}
