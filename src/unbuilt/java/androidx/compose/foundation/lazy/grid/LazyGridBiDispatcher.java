/*
 * Routes a two-argument call by the mode fixed at construction, applying the stored target to the
 * arguments.
 */
package androidx.compose.foundation.lazy.grid;

import android.widget.FrameLayout;

import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoSamplesKt;

import t20.p;

public final class LazyGridBiDispatcher implements p {
    public final int mode;
    public final Object target;

    public LazyGridBiDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // t20.p
    public final Object invoke(Object obj, Object obj2) {
        // Mode 0 treats the target as a function and passes it with a LazyGridItemSpanScope and
        // Integer to LazyGridIntervalContent.h; every other mode casts the target to FrameLayout
        // for MolocoSamplesKt.d.
        switch (this.mode) {
            case 0:
                return LazyGridIntervalContent.h((t20.l) this.target, (LazyGridItemSpanScope) obj, (Integer) obj2);
            default:
                return MolocoSamplesKt.d((FrameLayout) this.target, (Banner) obj, (MolocoAdError.AdCreateError) obj2);
        }
    }
}
