/*
 * Zero-argument supplier that picks one of three targets by kind and calls that target's static
 * helper with the stored owner.
 */
package androidx.compose.foundation.text.input.internal;

import com.applovin.mediation.adapters.ChartboostMediationAdapterS;

import t20.a_2;

public final class g2 implements a_2 {
    public final int b;
    public final Object c;

    public g2(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        // Kind 0 expects an InputMethodManagerImpl owner, kind 1 a mediation adapter, and any
        // other kind an owner of the default branch's type; a mismatch throws ClassCastException
        // only at this point.
        switch (this.b) {
            case 0:
                return InputMethodManagerImpl.a((InputMethodManagerImpl) this.c);
            case 1:
                return ChartboostMediationAdapterS.h((ChartboostMediationAdapterS) this.c);
            default:
                return com.chartboost.sdk.impl.i_2.a((com.chartboost.sdk.impl.i_2) this.c);
        }
    }
}
