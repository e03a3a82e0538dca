/*
 * Reports the declaration position of the platform COLOR blend mode.
 */
package androidx.compose.ui.graphics;

public final class BlendModeUtils {
    public static int getColorBlendModeOrdinal() {
        return android.graphics.BlendMode.COLOR.ordinal();
    }
}
