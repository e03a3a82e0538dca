/*
 * Wraps Draggable2DKt.a as a t20.l taking an Offset argument.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

public final class m1_2 implements t20.l {
    @Override
    public final Object invoke(Object obj) {
        return Draggable2DKt.a((Offset) obj);
    }
}
