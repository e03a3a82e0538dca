/*
 * No-argument supplier with a kind fixed at construction: kind 0 returns
 * DragGestureDetectorKt.k(), and every other kind returns aa_2.b().
 */
package androidx.compose.foundation.gestures;

import com.inmobi.media.aa_2;

public final class i0_2 implements t20.a_2 {
    public final int b;

    public i0_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return DragGestureDetectorKt.k();
            default:
                return aa_2.b();
        }
    }
}
