/*
 * Loads and shows an Ad Manager interstitial for the mediation layer. load hands an
 * InterstitialLoadCallback to the SDK's static loader. On success that callback stores the ad on
 * the owner, marks it loaded and notifies the load callback. show attaches a FullScreenListener
 * and displays the stored ad, or reports a show failure if none is stored. destroy detaches the
 * callback and drops the ad.
 */
package app.adapter;

import mediation.AdCallbackWrapper;
import mediation.AdConfig;
import mediation.AdEventListener;
import mediation.AdRequest2;
import mediation.BaseInterstitialAd;

import errors.AdapterError;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import io.bidmachine.AdsFormat;

public final class AdManagerInterstitialAdImpl extends BaseInterstitialAd {
    /**
     * Null until a load succeeds and again after destroy; show checks it before use.
     */
    public AdManagerInterstitialAd interstitialAd;

    public static final class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
        public final AdRequest2.LoadSession.AdLoadResultListener callback;

        public final AdManagerInterstitialAdImpl owner;

        public InterstitialLoadCallback(AdManagerInterstitialAdImpl adManagerInterstitialAdImpl, AdRequest2.LoadSession.AdLoadResultListener adLoadResultListener) {
            this.owner = adManagerInterstitialAdImpl;
            this.callback = adLoadResultListener;
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            new AdapterError(AdapterError.LOAD_FAILED, loadAdError.getCode(), loadAdError.getMessage());
            this.callback.onLoadFailed();
        }

        @Override
        public final void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAd) {
            // Stored before onLoaded so that a show triggered from that callback finds the ad.
            this.owner.interstitialAd = adManagerInterstitialAd;
            this.owner.markLoaded();
            this.callback.onLoaded();
        }
    }

    public AdManagerInterstitialAdImpl(AdRequest2 adRequest2, AdsFormat adsFormat, AdConfig adConfig) {
        super(adRequest2, adsFormat, adConfig);
    }

    @Override
    public final void destroy() {
        AdManagerInterstitialAd adManagerInterstitialAd = this.interstitialAd;
        if (adManagerInterstitialAd != null) {
            // Detaching the callback stops further full-screen events from reaching the old
            // wrapper; nulling the field makes repeat calls do nothing.
            adManagerInterstitialAd.setFullScreenContentCallback(null);
            this.interstitialAd = null;
        }
    }

    @Override
    public final void load(Context context, AdRequest2.LoadSession.AdLoadResultListener adLoadResultListener) {
        String unitId = this.config.adUnitId;
        AdManagerAdRequest adRequest = AdRequestFactory.build(this.request, this.config);
        InterstitialLoadCallback interstitialLoadCallback = new InterstitialLoadCallback(this, adLoadResultListener);
        // The SDK reports back through the callback; this method stores nothing itself.
        AdManagerInterstitialAd.load(context, unitId, adRequest, interstitialLoadCallback);
    }

    @Override
    public final void show(Activity activity, AdCallbackWrapper adCallbackWrapper) {
        if (this.interstitialAd != null) {
            // The listener is set before show so it receives every event that the display raises.
            this.interstitialAd.setFullScreenContentCallback(new FullScreenListener(adCallbackWrapper));
            this.interstitialAd.show(activity);
            return;
        }
        // Reached when no load has succeeded or destroy has run; the wrapper must be an
        // AdEventListener or the cast throws.
        AdapterError adapterError = AdapterError.fromMessage("InternalGAM interstitial object is null or not loaded");
        ((AdEventListener) adCallbackWrapper).onAdShowFailed(adapterError);
    }
}
