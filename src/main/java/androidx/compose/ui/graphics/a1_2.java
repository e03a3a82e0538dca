/*
 * Returns the ordinal of the platform BlendMode.XOR constant as an int.
 */
package androidx.compose.ui.graphics;

public final class a1_2 {
    public static int a() {
        return android.graphics.BlendMode.XOR.ordinal();
    }
}
