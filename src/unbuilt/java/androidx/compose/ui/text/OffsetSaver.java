/*
 * A two-argument function with two unrelated bodies chosen by classId: 0 saves an Offset through
 * SaversKt.K with a SaverScope, and any other id passes a RewardedInterstitialAd and an
 * AdCreateError to a samples helper h.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;

import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoSamplesKt;
import com.moloco.sdk.publisher.RewardedInterstitialAd;

import kotlin.jvm.functions.Function2;

public final class OffsetSaver implements Function2 {
    // Selects which of the merged function bodies runs.
    public final int classId;

    public OffsetSaver(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (classId) {
            case 0:
                return SaversKt.K((SaverScope) first, (Offset) second);
            // Every nonzero id ends here; the casts decide which argument types an instance
            // accepts, and others throw ClassCastException.
            default:
                return MolocoSamplesKt.h((RewardedInterstitialAd) first, (MolocoAdError.AdCreateError) second);
        }
    }
}
