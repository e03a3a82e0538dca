/*
 * Comparator over DefaultTrackSelector.VideoTrackInfo that delegates to its static b. Both
 * arguments must be VideoTrackInfo, or the casts throw ClassCastException.
 */
package androidx.media3.exoplayer.trackselection;

import java.util.Comparator;

public final class VideoTrackInfoPrimaryComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object other) {
        return DefaultTrackSelector.VideoTrackInfo.b((DefaultTrackSelector.VideoTrackInfo) obj, (DefaultTrackSelector.VideoTrackInfo) other);
    }
}
