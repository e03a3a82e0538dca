/*
 * Two one-call helpers: one builds a render effect that shifts content by zero pixels on both
 * axes, the other records a DRM type on playback metrics.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.PlaybackMetrics;

public final class EffectAndDrmUtils {
    public static android.graphics.RenderEffect createZeroOffsetEffect() {
        return android.graphics.RenderEffect.createOffsetEffect(0.0f, 0.0f);
    }

    public static void setDrmType(PlaybackMetrics.Builder builder, int drmType) {
        builder.setDrmType(drmType);
    }
}
