/*
 * Runnable that, when run, hands its stored target to one of three static methods chosen by kind.
 * Kind 0 targets a DownloadHelper, kind 1 a B2, and any other value the interstitial activity.
 */
package androidx.media3.exoplayer.offline;

import com.ironsource.B2;
import com.smaato.sdk.ng.interstitial.activity.VastInterstitialActivity;

public final class e_2 implements Runnable {
    public final Object c;
    // Selects which target method run() calls.
    public final int b;

    public e_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                DownloadHelper.g((DownloadHelper) this.c);
                return;
            case 1:
                B2.L((B2) this.c);
                return;
            // The target is cast according to kind, so a mismatched kind and target fail with
            // ClassCastException only when run() executes.
            default:
                VastInterstitialActivity.g((VastInterstitialActivity) this.c);
                return;
        }
    }
}
