/*
 * Selects by its constructor kind between DragGestureDetectorKt.q over an Offset and j.b over a
 * File.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j;

import java.io.File;

public final class h0_2 implements t20.l {
    public final int b;

    public h0_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return DragGestureDetectorKt.q((Offset) obj);
            // Every kind other than 0 takes this branch, so the argument must then be a File.
            default:
                return j.b((File) obj);
        }
    }
}
