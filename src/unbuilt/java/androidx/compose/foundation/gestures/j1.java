/*
 * Adapts Draggable2DElement.a to v90.l, casting the single argument to PointerType before
 * forwarding it.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerType;

public final class j1 implements v90.l {
    @Override
    public final Object invoke(Object obj) {
        return Draggable2DElement.a((PointerType) obj);
    }
}
