/*
 * Function that rebuilds a DefaultTrackSelector.SelectionOverride from a Bundle; an argument that
 * is not a Bundle fails the cast.
 */
package androidx.media3.exoplayer.trackselection;

import android.os.Bundle;

public final class SelectionOverrideFromBundle implements ku.f {
    @Override // ku.f
    public final Object apply(Object obj) {
        return DefaultTrackSelector.SelectionOverride.fromBundle((Bundle) obj);
    }
}
