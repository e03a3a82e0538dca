/*
 * Implements every MoPub interstitial listener callback as a no-op. A subclass can then override
 * only the callbacks it needs and ignore the rest.
 */
package com.lorrafen.ads.interstitial;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialListenerAdapter implements MoPubInterstitial.InterstitialAdListener {

    @Override
    public void onInterstitialLoaded(final MoPubInterstitial interstitial) {
        /* Empty */
    }

    @Override
    public void onInterstitialFailed(final MoPubInterstitial interstitial, final MoPubErrorCode errorCode) {
        /* Empty */
    }

    @Override
    public void onInterstitialShown(final MoPubInterstitial interstitial) {
        /* Empty */
    }

    @Override
    public void onInterstitialClicked(final MoPubInterstitial interstitial) {
        /* Empty */
    }

    @Override
    public void onInterstitialDismissed(final MoPubInterstitial interstitial) {
        /* Empty */
    }

}
