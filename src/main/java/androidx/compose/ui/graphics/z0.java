/*
 * Returns the ordinal of the platform BlendMode.DST_ATOP constant as an int.
 */
package androidx.compose.ui.graphics;

public final class z0 {
    public static int a() {
        return android.graphics.BlendMode.DST_ATOP.ordinal();
    }
}
