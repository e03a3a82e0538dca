/*
 * Relays Google full-screen ad events to a mediation callback wrapper, which every method casts to
 * AdEventListener. Dismissal is reported through that listener's delegate as finished, then
 * closed.
 */
package app.adapter;

import mediation.AdCallbackWrapper;
import mediation.AdEventListener;

import errors.AdapterError;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import lifecycle.AdLifecycleListener;

public final class FullScreenListener extends FullScreenContentCallback {
    public final AdCallbackWrapper listener;

    public FullScreenListener(AdCallbackWrapper adCallbackWrapper) {
        this.listener = adCallbackWrapper;
    }

    @Override
    public final void onAdClicked() {
        ((AdEventListener) this.listener).onAdClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Finished is sent before closed; the delegate must be an AdLifecycleListener for either
        // cast to work.
        AdEventListener adEventListener = (AdEventListener) this.listener;
        ((AdLifecycleListener) adEventListener.delegate).onAdFinished();
        ((AdLifecycleListener) adEventListener.delegate).onAdClosed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Wraps the SDK error code and message under SHOW_FAILED before passing them on.
        AdapterError adapterError = new AdapterError(AdapterError.SHOW_FAILED, adError.getCode(), adError.getMessage());
        ((AdEventListener) this.listener).onAdShowFailed(adapterError);
    }

    @Override
    public final void onAdImpression() {
        ((AdEventListener) this.listener).onAdImpression();
    }
}
