/*
 * Runnable that dispatches on kind with two arguments. Kind 0 delivers a timeline to a preload
 * media source, kind 1 delivers a native ad to its handler, kind 2 reports a failed ad load, and
 * any other kind runs a wrapped task. For the failed load, the listener gets the ad and an error
 * built from a base error plus the load error's code and message. For the wrapped task, an
 * Exception is recorded on the owning settable task instead of escaping.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.Timeline;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.android.gms.ads.LoadAdError;

import futures.SettableTask;

import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.e_2;
import io.bidmachine.ads.networks.gam_dynamic.z0_2;

public final class f implements Runnable {
    public final Object c;
    public final Object d;
    // Selects which target method run() calls.
    public final int b;

    public f(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SettableTask.Completion completion;
        switch (this.b) {
            case 0:
                PreloadMediaSource.e((PreloadMediaSource) this.c, (Timeline) this.d);
                return;
            case 1:
                com.applovin.impl.sdk.nativeAd.b_2.e((com.applovin.impl.sdk.nativeAd.b_2) this.c, (AppLovinNativeAdImpl) this.d);
                return;
            case 2:
                e_2.a_2 loadCallback = (e_2.a_2) this.c;
                LoadAdError loadAdError = (LoadAdError) this.d;
                z0_2.b_2 listener = loadCallback.c;
                e_2 ad = loadCallback.b;
                io.bidmachine.utils.a_2 baseError = io.bidmachine.utils.a_2.p;
                listener.a(ad, new io.bidmachine.utils.a_2(baseError, loadAdError.getCode(), loadAdError.getMessage()));
                return;
            default:
                Runnable runnable = (Runnable) this.c;
                completion = (SettableTask.Completion) this.d;
                try {
                    // Only Exception is caught, so an Error thrown by the task still escapes
                    // run().
                    runnable.run();
                    return;
                } catch (Exception e) {
                    // Success is not signalled here; only a failure is reported, through the
                    // completion's owning task.
                    completion.this$0.setException(e);
                    return;
                }
        }
    }
}
