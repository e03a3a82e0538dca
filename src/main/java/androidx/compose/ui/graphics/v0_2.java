/*
 * Returns the ordinal of the platform BlendMode.DST_IN constant as an int.
 */
package androidx.compose.ui.graphics;

public final class v0_2 {
    public static int a() {
        return android.graphics.BlendMode.DST_IN.ordinal();
    }
}
