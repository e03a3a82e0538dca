/*
 * Stamps a fixed player name string on a playback metrics builder and returns the same builder.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.PlaybackMetrics;

public final class PlayerNameUtils {
    public static PlaybackMetrics.Builder setPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }
}
