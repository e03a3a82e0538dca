/*
 * Function that maps each CuesWithTiming through CuesWithTimingSubtitle.a.
 */
package androidx.media3.extractor.text;

import ku.f;

public final class CuesWithTimingMapper implements f {
    @Override // ku.f
    public final Object apply(Object obj) {
        return CuesWithTimingSubtitle.a((CuesWithTiming) obj);
    }
}
