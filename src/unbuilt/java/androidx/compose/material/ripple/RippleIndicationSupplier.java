/*
 * Groups three no-argument suppliers under one kind switch, each applying a static method to the
 * captured target. Kind 0 calls AndroidRippleIndicationInstance.b, kind 1 calls g_2.a, and any
 * other value calls c_2.a. The target's type must match the kind chosen at construction.
 */
package androidx.compose.material.ripple;

import com.moloco.sdk.acm.services.g_2;

import functions.Function0;

public final class RippleIndicationSupplier implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object target;

    public RippleIndicationSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AndroidRippleIndicationInstance.b((AndroidRippleIndicationInstance) this.target);
            case 1:
                return g_2.a((g_2) this.target);
            // Every kind above 1, and any negative kind, lands here.
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.core.c_2.a((com.moloco.sdk.xenoss.sdkdevkit.android.core.c_2) this.target);
        }
    }
}
