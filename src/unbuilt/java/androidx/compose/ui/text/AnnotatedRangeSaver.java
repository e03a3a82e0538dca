/*
 * A two-argument function with two unrelated bodies chosen by classId: 0 saves an
 * AnnotatedString.Range through SaversKt.Q with a SaverScope, and any other id passes an
 * InterstitialAd and an AdCreateError to a samples helper c.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoSamplesKt;

import kotlin.jvm.functions.Function2;

public final class AnnotatedRangeSaver implements Function2 {
    // Selects which of the merged function bodies runs.
    public final int classId;

    public AnnotatedRangeSaver(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (classId) {
            case 0:
                return SaversKt.Q((SaverScope) first, (AnnotatedString.Range) second);
            // Each branch casts to its own argument types, so one instance serves only one
            // pairing; any mismatch throws ClassCastException.
            default:
                return MolocoSamplesKt.c((InterstitialAd) first, (MolocoAdError.AdCreateError) second);
        }
    }
}
