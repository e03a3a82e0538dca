/*
 * Holds one object used through one of two interfaces. As FlacStreamMetadata, it converts seek
 * times in microseconds to sample numbers for BinarySearchSeeker. As a v_2, it forwards each b7_2
 * value to v_2.c. Only the interface that matches the object's runtime type avoids a
 * ClassCastException.
 */
package androidx.media3.extractor.flac;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;

import com.ironsource.b7_2;
import com.ironsource.f4_2;
import com.ironsource.sdk.controller.v_2;

public final class FlacSeekAdapter implements BinarySearchSeeker.SeekTimestampConverter, f4_2.d {
    public final Object metadata;

    public FlacSeekAdapter(Object metadata) {
        this.metadata = metadata;
    }

    @Override // com.ironsource.f4_2.d
    public void a(b7_2 value) {
        v_2.c((v_2) this.metadata, value);
    }

    @Override // androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) this.metadata).getSampleNumber(timeUs);
    }
}
