/*
 * Wraps Draggable2DKt.c as a t20.l, casting its argument to Velocity.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.unit.Velocity;

public final class n1_2 implements t20.l {
    @Override
    public final Object invoke(Object obj) {
        return Draggable2DKt.c((Velocity) obj);
    }
}
