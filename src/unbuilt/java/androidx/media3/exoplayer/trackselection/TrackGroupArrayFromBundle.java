/*
 * Function that rebuilds a TrackGroupArray from a Bundle, such as one produced by the selector-0
 * path of TrackBundleMapper.
 */
package androidx.media3.exoplayer.trackselection;

import android.os.Bundle;

import androidx.media3.exoplayer.source.TrackGroupArray;

public final class TrackGroupArrayFromBundle implements ku.f {
    @Override // ku.f
    public final Object apply(Object obj) {
        return TrackGroupArray.fromBundle((Bundle) obj);
    }
}
