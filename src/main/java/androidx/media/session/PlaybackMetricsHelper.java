/*
 * Sets the player version on a playback-metrics builder, and tests whether an
 * IllegalStateException is the foreground-service-start-not-allowed kind.
 */
package androidx.media.session;

import android.app.ForegroundServiceStartNotAllowedException;
import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsHelper {
    public static PlaybackMetrics.Builder withPlayerVersion(
            PlaybackMetrics.Builder playbackMetricsBuilder) {
        // The builder that the setter returns is passed back, so calls can still be chained.
        return playbackMetricsBuilder.setPlayerVersion("1.7.1");
    }

    public static boolean isForegroundServiceStartNotAllowed(IllegalStateException e) {
        return e instanceof ForegroundServiceStartNotAllowedException;
    }
}
