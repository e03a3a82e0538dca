/*
 * A no-argument Producer. When b is 0 it returns SpanStyleKt.a(). For any other b it returns a new
 * k0_2 built from fresh w_2 and x_2 instances and a context menu provider i made with argument 1.
 */
package androidx.compose.ui.text;

import functions.Producer;

public final class s1_2 implements Producer {
    // Selects which function invoke() runs.
    public final int b;

    public s1_2(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SpanStyleKt.a();
            default:
                // Each call in this branch creates new instances of all four objects and reuses
                // none of them.
                return new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.k0_2(
                        new com.moloco.sdk.internal.w_2(),
                        new com.moloco.sdk.internal.x_2(),
                        new androidx.compose.foundation.text.contextmenu.provider.i(1));
        }
    }
}
