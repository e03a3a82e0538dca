/*
 * Function that maps each Track to the result of Mp4Extractor.a for it.
 */
package androidx.media3.extractor.mp4;

import ku.f;

public final class Mp4TrackMapper implements f {
    @Override // ku.f
    public final Object apply(Object obj) {
        return Mp4Extractor.a((Track) obj);
    }
}
