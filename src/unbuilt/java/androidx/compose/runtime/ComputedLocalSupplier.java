/*
 * Picks one of three no-argument results by kind: ComputedProvidableCompositionLocal.a for kind 0,
 * p.c for kind 1, and for any other kind the shared unit value, which makes that case do nothing
 * but return UnitValue.INSTANCE.
 */
package androidx.compose.runtime;

import com.moloco.sdk.internal.p;

import core.UnitValue;

import functions.Function0;

public final class ComputedLocalSupplier implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;

    public ComputedLocalSupplier(int kind) {
        this.kind = kind;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComputedProvidableCompositionLocal.a();
            case 1:
                return p.c();
            default:
                return UnitValue.INSTANCE;
        }
    }
}
