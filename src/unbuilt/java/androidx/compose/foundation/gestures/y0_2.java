/*
 * No-argument supplier: kind 0 returns DragGestureDetectorKt.a(), and any other kind returns
 * b2_2.a applied to g0_2.b.
 */
package androidx.compose.foundation.gestures;

import h30.b2_2;

public final class y0_2 implements t20.a_2 {
    public final int b;

    public y0_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return DragGestureDetectorKt.a();
            default:
                return b2_2.a(e20.g0_2.b);
        }
    }
}
