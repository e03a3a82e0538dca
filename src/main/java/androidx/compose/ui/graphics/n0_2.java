/*
 * Returns the ordinal of the platform BlendMode.MULTIPLY constant as an int.
 */
package androidx.compose.ui.graphics;

public final class n0_2 {
    public static int a() {
        return android.graphics.BlendMode.MULTIPLY.ordinal();
    }
}
