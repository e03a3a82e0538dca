/*
 * Drives a single IronSource interstitial through the shared interstitial controller.
 * Initialization waits for the first activity from the activity tracker and starts the IronSource
 * SDK for interstitials. Only after that does it install a main-thread listener proxy and tell the
 * base class the mediation SDK is ready. Each SDK callback reaches the inner listener, which moves
 * mMainInter to a new state. It then publishes a numeric event on mCallbackSubject, but only if
 * that transition is accepted. Load failures retry after 10 seconds, and a close starts caching
 * the next ad.
 */
package com.lorrafen.ads.interstitial.ironsource;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.interstitial.InterstitialControllerImpl;
import com.lorrafen.ads.interstitial.config.InterstitialConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import io.reactivex.Observable;

public class IronSourceInterstitialController extends InterstitialControllerImpl<IronSourceInterstitial> {

    @NonNull
    private IronSourceInterstitial mMainInter;

    @NonNull
    private InterstitialListener mListener = new InterstitialListener();

    public IronSourceInterstitialController(@NonNull final Context context) {
        // This is the only element elements() ever emits, so every callback and state check refers
        // to it.
        mMainInter = new IronSourceInterstitial(context, 1);
    }

    @Override
    protected void initializeMediationSdk(@NonNull final InterstitialConfig config) {
        // Without an ad unit the SDK is never initialized, so onMediationSdkInitialized is never
        // called for this controller.
        if (TextUtils.isEmpty(config.getIronSourceAdUnit())) {
            AdLog.w(LogTag.INTER, "No adUnit specified for IronSource");
            return;
        }
        // take(1) makes IronSource.init run once, with the first activity emitted. The listener is
        // registered and the base class is notified only when that one-item stream completes, so
        // both happen after init.
        AdNetwork.getActivityTracker().take(1)
                .doOnNext(activity -> IronSource.init(activity, config.getIronSourceAdUnit(), IronSource.AD_UNIT.INTERSTITIAL))
                .doOnComplete(() -> {
                    // The proxy moves each SDK callback onto the main thread before it reaches
                    // mListener.
                    IronSource.setInterstitialListener(new IronSourceInterstitialListenerProxy(mListener));
                    onMediationSdkInitialized();
                })
                .doOnError(e -> AdLog.e(LogTag.INTER, "Unable to initialize IronSource mediator", e))
                .subscribe();
    }

    @NonNull
    @Override
    protected Observable<IronSourceInterstitial> elements() {
        return Observable.just(mMainInter);
    }

    @Override
    protected void fixInterstitialState(@NonNull IronSourceInterstitial inter, int state) {
        super.fixInterstitialState(inter, state);
        // When the state is forced from outside, the matching callback is replayed through the
        // listener. States 100 and 102 run the close path, and 101 runs the show-succeeded path,
        // so the same bookkeeping happens as for a real SDK callback.
        switch (state) {
            case 100:
            case 102:
                mListener.onInterstitialAdClosed();
                break;
            case 101:
                mListener.onInterstitialAdShowSucceeded();
                break;
        }
    }

    @Override
    public void reCache() {
        // no-op
    }

    /**
     * Each callback first calls super, then tries a state transition on mMainInter. If
     * attemptStateTransition returns false, the callback emits no event and schedules no work.
     */
    private class InterstitialListener extends IronSourceInterstitialListener {

        @Override
        public void onInterstitialAdReady() {
            super.onInterstitialAdReady();
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdReady");
            if (!mMainInter.attemptStateTransition(3)) return;
            // Event 1 is published only after the transition to state 3 has been accepted.
            mCallbackSubject.onNext(1);
        }

        @Override
        public void onInterstitialAdLoadFailed(final IronSourceError ironSourceError) {
            super.onInterstitialAdLoadFailed(ironSourceError);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdLoadFailed: " + ironSourceError);
            if (!mMainInter.attemptStateTransition(4)) return;

            // retry loading after 10 seconds
            scheduleCache(10000L, mMainInter.getSerialNumber());
        }

        @Override
        public void onInterstitialAdOpened() {
            super.onInterstitialAdOpened();
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdOpened");

            if (!mMainInter.attemptStateTransition(6)) return;
            // Runs only after the open transition succeeds, and before event 2 is published.
            disableNotShownListener();

            mCallbackSubject.onNext(2);
        }

        @Override
        public void onInterstitialAdClosed() {
            super.onInterstitialAdClosed();
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdClosed");
            if (!mMainInter.attemptStateTransition(9)) return;

            mCallbackSubject.onNext(5);
            // Starts loading the next ad immediately after a close, tagged with the current serial
            // number.
            cacheInterstitial(mMainInter.getSerialNumber());
        }

        @Override
        public void onInterstitialAdClicked() {
            super.onInterstitialAdClicked();
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdClicked");

            if (!mMainInter.attemptStateTransition(8)) return;

            mCallbackSubject.onNext(3);
        }

        @Override
        public void onInterstitialAdShowSucceeded() {
            // Show success and show failure are only logged here; they cause no state transition
            // and no event.
            super.onInterstitialAdShowSucceeded();
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdShowSucceeded");
        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            super.onInterstitialAdShowFailed(ironSourceError);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialAdShowFailed");
        }
    }
}
