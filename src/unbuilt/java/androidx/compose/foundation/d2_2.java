/*
 * Two-argument function whose mode picks the call. Mode 0 saves a ScrollState through a SaverScope
 * with ScrollState.b, and other modes pass a NativeAd and an AdCreateError to a static e helper.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.saveable.SaverScope;

import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoSamplesKt;
import com.moloco.sdk.publisher.NativeAd;

import functions.Function2;

public final class d2_2 implements Function2 {
    public final int b;

    public d2_2(int mode) {
        this.b = mode;
    }

    @Override
    public final Object invoke(Object obj, Object other) {
        // Both arguments are cast without checks, so passing them in swapped order throws
        // ClassCastException.
        switch (this.b) {
            case 0:
                return ScrollState.b((SaverScope) obj, (ScrollState) other);
            default:
                return MolocoSamplesKt.e((NativeAd) obj, (MolocoAdError.AdCreateError) other);
        }
    }
}
