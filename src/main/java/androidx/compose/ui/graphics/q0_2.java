/*
 * Returns the ordinal of the platform BlendMode.COLOR constant as an int.
 */
package androidx.compose.ui.graphics;

public final class q0_2 {
    public static int a() {
        return android.graphics.BlendMode.COLOR.ordinal();
    }
}
