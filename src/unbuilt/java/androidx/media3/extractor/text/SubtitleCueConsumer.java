/*
 * Holds one target used through one of two callbacks. As a Consumer, it passes the target, taken
 * as a SubtitleExtractor, together with each CuesWithTiming to SubtitleExtractor.a. As a
 * close-button listener, it calls ApsMraidHandler.e on the target. The target's runtime type
 * decides which callback runs without a ClassCastException.
 */
package androidx.media3.extractor.text;

import androidx.media3.common.util.Consumer;

import com.amazon.aps.ads.util.ApsMraidHandler;
import com.amazon.device.ads.DTBMRAIDCloseButtonListener;

public final class SubtitleCueConsumer implements Consumer, DTBMRAIDCloseButtonListener {
    public final Object target;

    public SubtitleCueConsumer(Object target) {
        this.target = target;
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        SubtitleExtractor.a((SubtitleExtractor) this.target, (CuesWithTiming) obj);
    }

    @Override // com.amazon.device.ads.DTBMRAIDCloseButtonListener
    public void useCustomButtonUpdated() {
        ApsMraidHandler.e((ApsMraidHandler) this.target);
    }
}
