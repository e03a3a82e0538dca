/*
 * Defers a call on a stored target until invoke: kind 0 treats it as a ScrollableNode for
 * ScrollableNode.b, any other kind as a SwipeableState for SwipeableState.a.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.SwipeableState;

public final class i2_2 implements t20.a_2 {
    public final int b;
    public final Object c;

    public i2_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return ScrollableNode.b((ScrollableNode) this.c);
            default:
                return SwipeableState.a((SwipeableState) this.c);
        }
    }
}
