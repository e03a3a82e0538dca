/*
 * Runnable that stores a kind and two arguments for later dispatch. Kind 0 hands a media source to
 * the preload manager, kind 1 hands a WebView to an ad view handler, and any other kind reports a
 * failed ad load. In that last case, the load callback's listener receives the ad and a new error
 * built from a base error plus the load error's code and message.
 */
package androidx.media3.exoplayer.source.preload;

import android.webkit.WebView;

import androidx.media3.exoplayer.source.MediaSource;

import com.google.android.gms.ads.LoadAdError;

import io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.j;
import io.bidmachine.ads.networks.gam_dynamic.z0_2;

public final class a_2 implements Runnable {
    public final Object c;
    public final Object d;
    // Selects which target method run() calls.
    public final int b;

    public a_2(int kind, Object first, Object second) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                BasePreloadManager.a((BasePreloadManager) this.c, (MediaSource) this.d);
                return;
            case 1:
                com.applovin.impl.adview.a_2.s((com.applovin.impl.adview.a_2) this.c, (WebView) this.d);
                return;
            default:
                j.a_2 loadCallback = (j.a_2) this.c;
                LoadAdError loadAdError = (LoadAdError) this.d;
                z0_2.b_2 listener = loadCallback.c;
                j ad = loadCallback.b;
                io.bidmachine.utils.a_2 baseError = io.bidmachine.utils.a_2.p;
                // The code and message are read from the LoadAdError when run() executes, not when
                // the runnable is built.
                listener.a(ad, new io.bidmachine.utils.a_2(baseError, loadAdError.getCode(), loadAdError.getMessage()));
                return;
        }
    }
}
