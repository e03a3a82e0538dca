/*
 * No-argument supplier with a kind fixed at construction: kind 0 returns
 * DragGestureDetectorKt.d(), and every other kind returns zk_2.f().
 */
package androidx.compose.foundation.gestures;

import com.chartboost.sdk.impl.zk_2;

public final class p0_2 implements t20.a_2 {
    public final int b;

    public p0_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke() {
        return switch (this.b) {
            case 0 -> DragGestureDetectorKt.d();
            default -> zk_2.f();
        };
    }
}
