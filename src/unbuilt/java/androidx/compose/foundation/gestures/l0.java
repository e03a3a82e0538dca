/*
 * No-argument supplier choosing by kind: 0 returns DragGestureDetectorKt.c(), and every other
 * value returns d2_2.h().
 */
package androidx.compose.foundation.gestures;

import com.chartboost.sdk.impl.d2_2;

public final class l0 implements t20.a_2 {
    public final int b;

    public l0(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return DragGestureDetectorKt.c();
            default:
                return d2_2.h();
        }
    }
}
