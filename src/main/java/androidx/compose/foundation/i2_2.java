/*
 * Sets the given Paint's blend mode to null, dropping any mode set before.
 */
package androidx.compose.foundation;

import android.graphics.Paint;

public final class i2_2 {
    public static void a(Paint paint) {
        paint.setBlendMode(null);
    }
}
