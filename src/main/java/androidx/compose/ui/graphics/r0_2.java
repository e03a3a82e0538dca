/*
 * Returns the ordinal of the platform BlendMode.LUMINOSITY constant as an int.
 */
package androidx.compose.ui.graphics;

public final class r0_2 {
    public static int a() {
        return android.graphics.BlendMode.LUMINOSITY.ordinal();
    }
}
