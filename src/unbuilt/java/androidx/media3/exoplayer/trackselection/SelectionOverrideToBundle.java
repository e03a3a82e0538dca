/*
 * Function that turns a DefaultTrackSelector.SelectionOverride into a Bundle, the direction
 * opposite to SelectionOverrideFromBundle.
 */
package androidx.media3.exoplayer.trackselection;

public final class SelectionOverrideToBundle implements ku.f {
    @Override // ku.f
    public final Object apply(Object obj) {
        return ((DefaultTrackSelector.SelectionOverride) obj).toBundle();
    }
}
