/*
 * Holds one target used through one of two interfaces. As a Consumer, it hands each CuesWithTiming
 * to the target's c method. As an async runnable, it returns what ApsUtils.Companion's a yields
 * for the target taken as an ApsAd. The target's type must suit the interface that is called.
 */
package androidx.media3.extractor.text;

import androidx.media3.common.util.Consumer;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.util.ApsUtils;
import com.amazon.aps.shared.util.ApsAsyncUtil;

import lu.a0_2;

public final class AdCuesTask implements Consumer, ApsAsyncUtil.ApsReturnRunnable {
    public final Object target;

    public AdCuesTask(Object target) {
        this.target = target;
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        ((a0_2.a_2) this.target).c((CuesWithTiming) obj);
    }

    @Override // com.amazon.aps.shared.util.ApsAsyncUtil.ApsReturnRunnable
    public Object run() {
        return ((ApsUtils.Companion) null).a((ApsAd) this.target);
    }
}
