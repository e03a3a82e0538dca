/*
 * No-argument supplier with a kind set once in the constructor: 0 returns
 * DragGestureDetectorKt.s(), and every other value returns MraidActivity$d.a().
 */
package androidx.compose.foundation.gestures;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity$d;

public final class q0 implements t20.a_2 {
    public final int b;

    public q0(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return DragGestureDetectorKt.s();
            default:
                return MraidActivity$d.a();
        }
    }
}
