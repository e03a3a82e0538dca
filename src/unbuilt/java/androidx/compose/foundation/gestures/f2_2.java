/*
 * Wraps ScrollableKt.a as a t20.l, casting its single argument to PointerType.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerType;

public final class f2_2 implements t20.l {
    @Override
    public final Object invoke(Object obj) {
        return ScrollableKt.a((PointerType) obj);
    }
}
