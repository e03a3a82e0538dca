/*
 * Adapts Draggable2DKt.c to v90.l; the argument must be a boxed Velocity.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.unit.Velocity;

public final class l1 implements v90.l {
    @Override
    public final Object invoke(Object obj) {
        return Draggable2DKt.c((Velocity) obj);
    }
}
