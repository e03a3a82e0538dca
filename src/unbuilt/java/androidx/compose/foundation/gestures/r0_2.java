/*
 * No-argument supplier with five branches picked by kind: 0 through 3 each call their own static
 * supplier, and any other value, including 4 or negatives, calls bp_2.a().
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.SnackbarHostKt;

import com.chartboost.sdk.impl.di_2;
import com.inmobi.media.bp_2;

public final class r0_2 implements t20.a_2 {
    public final int b;

    public r0_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke() {
        return switch (this.b) {
            case 0 -> DragGestureDetectorKt.f();
            case 1 -> SnackbarHostKt.g();
            case 2 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.b_2.p();
            case 3 -> di_2.a();
            default -> bp_2.a();
        };
    }
}
