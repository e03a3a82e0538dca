/*
 * Returns the ordinal of the platform BlendMode.SATURATION constant as an int.
 */
package androidx.compose.ui.graphics;

public final class p0_2 {
    public static int a() {
        return android.graphics.BlendMode.SATURATION.ordinal();
    }
}
