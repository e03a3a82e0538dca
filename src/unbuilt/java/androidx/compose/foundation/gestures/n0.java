/*
 * Routes a single argument by kind: 0 sends an Offset to DragGestureDetectorKt.j, and every other
 * kind sends a Context to zk_2.b.
 */
package androidx.compose.foundation.gestures;

import android.content.Context;

import androidx.compose.ui.geometry.Offset;

import com.chartboost.sdk.impl.zk_2;

public final class n0 implements t20.l {
    public final int b;

    public n0(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return DragGestureDetectorKt.j((Offset) obj);
            default:
                return zk_2.b((Context) obj);
        }
    }
}
