/*
 * Defers a call on a stored target: kind 0 passes it as an AnchoredDraggableState to
 * AnchoredDraggableState.d, and any other kind passes it as an e_2 to A.c.
 */
package androidx.compose.foundation.gestures;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.A;

public final class n_2 implements t20.a_2 {
    public final int b;
    public final Object c;

    public n_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return AnchoredDraggableState.d((AnchoredDraggableState) this.c);
            default:
                return A.c((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2) this.c);
        }
    }
}
