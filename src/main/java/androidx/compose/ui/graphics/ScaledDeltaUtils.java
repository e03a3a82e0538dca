/*
 * Computes (target - value * scale) * multiplier; for example, value 2, scale 3, target 10 and
 * multiplier 0.5 give (10 - 6) * 0.5 = 2.
 */
package androidx.compose.ui.graphics;

public final class ScaledDeltaUtils {
    public static float scaleDelta(float value, float scale, float target, float multiplier) {
        return (target - value * scale) * multiplier;
    }
}
