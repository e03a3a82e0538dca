/*
 * Computes (f3 minus f times f2) times f4, so the inputs 2, 3, 10 and 0.5 give 2.
 */
package androidx.compose.ui.graphics;

public final class t1_2 {
    public static float a(float f, float f2, float f3, float f4) {
        return (f3 - (f * f2)) * f4;
    }
}
