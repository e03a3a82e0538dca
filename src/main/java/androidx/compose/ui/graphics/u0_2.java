/*
 * Returns the ordinal of the platform BlendMode.SRC_IN constant as an int.
 */
package androidx.compose.ui.graphics;

public final class u0_2 {
    public static int a() {
        return android.graphics.BlendMode.SRC_IN.ordinal();
    }
}
