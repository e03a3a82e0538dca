/*
 * Adapts DragGestureDetectorKt.p to the three-argument t20.q: two PointerInputChange values
 * followed by an Offset, in that order.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

public final class v0_2 implements t20.q {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return DragGestureDetectorKt.p((PointerInputChange) obj, (PointerInputChange) obj2, (Offset) obj3);
    }
}
