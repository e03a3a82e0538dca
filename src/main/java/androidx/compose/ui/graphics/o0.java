/*
 * Returns the ordinal of the platform BlendMode.HUE constant as an int.
 */
package androidx.compose.ui.graphics;

public final class o0 {
    public static int a() {
        return android.graphics.BlendMode.HUE.ordinal();
    }
}
