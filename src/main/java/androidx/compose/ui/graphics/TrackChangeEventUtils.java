/*
 * Sets the codec name on a track change event builder and discards the builder the setter returns.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventUtils {
    public static void setCodecName(TrackChangeEvent.Builder builder, String str) {
        builder.setCodecName(str);
    }
}
