/*
 * No-argument supplier of a boolean, chosen by kind between DragGestureDetectorKt.e() and
 * dj_2.b().
 */
package androidx.compose.foundation.gestures;

import com.chartboost.sdk.impl.dj_2;

public final class u0_2 implements t20.a_2 {
    public final int b;

    public u0_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke() {
        boolean result;
        switch (this.b) {
            case 0:
                result = DragGestureDetectorKt.e();
                break;
            default:
                result = dj_2.b();
                break;
        }
        // The primitive result is boxed to Boolean on return.
        return result;
    }
}
