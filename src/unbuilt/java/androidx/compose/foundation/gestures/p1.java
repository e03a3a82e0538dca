/*
 * Routes one argument by kind: 0 passes a PointerType to DraggableElement.a; any other kind passes
 * a SemanticsPropertyReceiver, with the fixed label "Ad Badge", to a_2.a.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class p1 implements t20.l {
    public final int b;

    public p1(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return DraggableElement.a((PointerType) obj);
            default:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.a("Ad Badge",
                        (SemanticsPropertyReceiver) obj);
        }
    }
}
