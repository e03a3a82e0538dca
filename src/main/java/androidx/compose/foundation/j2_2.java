/*
 * Switches the given Paint to the SCREEN blend mode, replacing any earlier mode.
 */
package androidx.compose.foundation;

import android.graphics.BlendMode;
import android.graphics.Paint;

public final class j2_2 {
    public static void b(Paint paint) {
        paint.setBlendMode(BlendMode.SCREEN);
    }
}
