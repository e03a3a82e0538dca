/*
 * Adapts DragGestureDetectorKt.r to v90.l; the argument must be an Offset, or the cast throws.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

public final class g0_2 implements v90.l {
    @Override
    public final Object invoke(Object obj) {
        return DragGestureDetectorKt.r((Offset) obj);
    }
}
