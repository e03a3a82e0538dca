/*
 * Captures nothing but kind and returns the result of one of three static no-argument calls:
 * RippleThemeKt.a for kind 0, d.c for kind 1, and pi_2.a for any other kind.
 */
package androidx.compose.material.ripple;

import com.chartboost.sdk.impl.pi_2;

import functions.Function0;

public final class RippleThemeSupplier implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;

    /**
     * Since no target is stored, any two instances built with the same kind behave alike.
     */
    public RippleThemeSupplier(int kind) {
        this.kind = kind;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RippleThemeKt.a();
            case 1:
                return com.moloco.sdk.internal.d.c();
            default:
                return pi_2.a();
        }
    }
}
