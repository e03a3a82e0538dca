/*
 * Creates a platform BlendModeColorFilter from the given color int and blend mode.
 */
package androidx.compose.ui.graphics;

public final class j1 {
    public static android.graphics.BlendModeColorFilter a(int i, android.graphics.BlendMode blendMode) {
        return new android.graphics.BlendModeColorFilter(i, blendMode);
    }
}
