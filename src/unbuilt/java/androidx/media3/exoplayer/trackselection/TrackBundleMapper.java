/*
 * Function whose conversion is chosen by the selector given at construction. Selector 0 turns a
 * TrackGroupArray into a Bundle; any other value passes the b field of an h object to a0_2.v.
 */
package androidx.media3.exoplayer.trackselection;

import androidx.media3.exoplayer.source.TrackGroupArray;

import lu.a0_2;

public final class TrackBundleMapper implements ku.f {
    /**
     * Fixed at construction, so the argument given to apply must have the type that this selector
     * expects.
     */
    public final int selector;

    public TrackBundleMapper(int selector) {
        this.selector = selector;
    }

    @Override // ku.f
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                return ((TrackGroupArray) obj).toBundle();
            default:
                return a0_2.v(((io.bidmachine.media3.exoplayer.source.chunk.h) obj).b);
        }
    }
}
