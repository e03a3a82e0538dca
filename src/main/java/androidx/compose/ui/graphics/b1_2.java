/*
 * Returns the ordinal of the platform BlendMode.PLUS constant as an int.
 */
package androidx.compose.ui.graphics;

public final class b1_2 {
    public static int a() {
        return android.graphics.BlendMode.PLUS.ordinal();
    }
}
