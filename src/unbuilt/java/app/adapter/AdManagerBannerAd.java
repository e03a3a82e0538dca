/*
 * Wraps an Ad Manager banner view for the mediation layer. load builds a view, attaches a
 * BannerAdListener and starts the request. That listener marks the owner loaded and reports to the
 * load callback, and forwards clicks and impressions to the owner's banner listener. destroy tears
 * the view down, and getAdView returns null before load or after destroy.
 */
package app.adapter;

import mediation.AdConfig;
import mediation.AdRequest2;
import mediation.BannerEventListener;
import mediation.BaseBannerAd;

import errors.AdapterError;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;

public final class AdManagerBannerAd extends BaseBannerAd {
    public AdManagerAdView adView;
    /**
     * Fixed at construction; GamAdapter.createAd picks it from the requested format.
     */
    public final AdSize adSize;

    public static final class BannerAdListener extends AdListener {
        public final AdRequest2.LoadSession.AdLoadResultListener callback;

        public final AdManagerBannerAd owner;

        public BannerAdListener(AdManagerBannerAd adManagerBannerAd, AdRequest2.LoadSession.AdLoadResultListener adLoadResultListener) {
            this.owner = adManagerBannerAd;
            this.callback = adLoadResultListener;
        }

        @Override
        public final void onAdClicked() {
            // With no listener set, the click is dropped rather than failing.
            BannerEventListener listener = this.owner.getListener();
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public final void onAdClosed() {
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            new AdapterError(AdapterError.LOAD_FAILED, loadAdError.getCode(), loadAdError.getMessage());
            this.callback.onLoadFailed();
        }

        @Override
        public final void onAdImpression() {
            BannerEventListener listener = this.owner.getListener();
            if (listener != null) {
                listener.onAdImpression();
            }
        }

        @Override
        public final void onAdLoaded() {
            // The owner is marked loaded before the callback hears of it, so anything run from
            // onLoaded follows markLoaded.
            this.owner.markLoaded();
            this.callback.onLoaded();
        }

        @Override
        public final void onAdOpened() {
        }
    }

    public AdManagerBannerAd(AdRequest2 adRequest2, AdsFormat adsFormat, AdConfig adConfig, AdSize adSize) {
        super(adRequest2, adsFormat, adConfig);
        this.adSize = adSize;
    }

    @Override
    public final void destroy() {
        AdManagerAdView adManagerAdView = this.adView;
        if (adManagerAdView != null) {
            adManagerAdView.destroy();
            // Clearing the field makes a second destroy do nothing.
            this.adView = null;
        }
    }

    @Override
    public final void load(Context context, AdRequest2.LoadSession.AdLoadResultListener adLoadResultListener) {
        this.adView = new AdManagerAdView(context);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view fills its parent in both
        // directions.
        this.adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.adView.setAdUnitId(this.config.adUnitId);
        // The listener is attached before loadAd so it is in place when the request starts.
        this.adView.setAdListener(new BannerAdListener(this, adLoadResultListener));
        this.adView.setAdSize(this.adSize);
        this.adView.loadAd(AdRequestFactory.build(this.request, this.config));
    }

    @Override
    public final AdManagerAdView getAdView() {
        return this.adView;
    }
}
