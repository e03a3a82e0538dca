package androidx.compose.foundation.gestures;

import com.chartboost.sdk.impl.zk_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity;

/**
 * No-input supplier chosen by kind.
 */
public final class o0 implements t20.a_2 {
    public final int b;

    public o0(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 3 have their own suppliers. Every other value, including negatives, uses
        // zk_2.a.
        return switch (this.b) {
            case 0 -> DragGestureDetectorKt.l();
            case 1 -> MraidActivity.b();
            case 3 -> DragGestureDetectorKt.d();
            default -> zk_2.a();
        };
    }
}
