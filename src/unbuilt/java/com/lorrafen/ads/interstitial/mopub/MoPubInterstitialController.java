/*
 * Runs one MoPub interstitial through the shared interstitial controller. Initialization waits for
 * MoPubManager's SDK completable, then tells the base class on the main thread that mediation is
 * ready. Every cache path first waits for a resumed client activity. It then asks the element to
 * cache, passing the Amazon header-bidding keyword for interstitials. The inner listener moves the
 * element's state, publishes numeric events on mCallbackSubject, schedules retries after failures
 * and recaches after a dismiss. Config updates push the enabled flag and the ad unit into the
 * element.
 */
package com.lorrafen.ads.interstitial.mopub;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.AdType;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.interstitial.Interstitial;
import com.lorrafen.ads.interstitial.InterstitialControllerImpl;
import com.lorrafen.ads.interstitial.config.InterstitialConfig;
import com.lorrafen.ads.mopub.MoPubManager;
import com.lorrafen.ads.network.AmazonHeaderBiddingManager;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.activity.ActivityTracker;
import com.mopub.mobileads.MoPubErrorCode;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class MoPubInterstitialController extends InterstitialControllerImpl<MoPubInterstitial> {

    @NonNull
    private final MoPubManager mMoPubManager;
    @NonNull
    private AmazonHeaderBiddingManager mBiddingManager;
    @NonNull
    private final ActivityTracker mActivityTracker;
    @NonNull
    private MoPubInterstitial mMainInter;

    public MoPubInterstitialController(@NonNull final Context context,
                                       @NonNull final MoPubManager moPubManager,
                                       @NonNull final Lifecycle lifecycle,
                                       @NonNull final AmazonHeaderBiddingManager biddingManager) {
        mMoPubManager = moPubManager;
        mBiddingManager = biddingManager;
        mActivityTracker = lifecycle.getActivityTracker();
        // The inner listener is bound here, so every callback from mMainInter reaches this
        // controller's listener. mMainInter is the only element elements() emits.
        mMainInter = new MoPubInterstitial(mActivityTracker, context, new InterstitialListener(), 1);
    }

    @Override
    protected void initializeMediationSdk(@NonNull final InterstitialConfig config) {
        // onMediationSdkInitialized runs on the main thread only once MoPub's SDK init completes;
        // if that completable never completes, the base class is never notified.
        mMoPubManager.getSdkInitCompletable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::onMediationSdkInitialized)
                .subscribe();
    }

    @Override
    protected void onConfigUpdate(@NonNull final InterstitialConfig config, final boolean enabled) {
        // The base class handles the update first; then the element gets the new enabled flag and
        // ad unit.
        super.onConfigUpdate(config, enabled);

        mMainInter.setConfig(enabled, config.getAdUnit());
    }

    @NonNull
    @Override
    protected Observable<MoPubInterstitial> elements() {
        return Observable.just(mMainInter);
    }

    @Override
    public void moveForeground() {
        super.moveForeground();

        // Each time the app comes to the foreground, every element gets the chance to log a miss
        // click.
        elements()
                .doOnNext(MoPubInterstitial::logMissClickIfAble)
                .subscribe();
    }

    /**
     * Emits the first resumed activity that AdNetwork accepts as a client activity, and may wait
     * until one resumes. singleOrError fails if the stream completes without such an activity, and
     * that error is logged.
     */
    private Single<Activity> asValidActivitySingle() {
        return Lifecycle.asResumedActivityObservable()
                .filter(AdNetwork::isClientActivity)
                .take(1)
                .singleOrError()
                .doOnError(e -> AdLog.e(LogTag.INTER, "Error on observeValidActivity", e));
    }

    @Override
    protected void fixInterstitialState(@NonNull final MoPubInterstitial inter, final int state) {
        super.fixInterstitialState(inter, state);

        switch (state) {
            // Forced states replay the element's own handlers with its underlying MoPub
            // interstitial. States 100 and 102 run the dismissed path, and 101 runs the shown
            // path.
            case 100:
            case 102:
                inter.onInterstitialDismissed(inter.getInterstitial());
                break;

            case 101:
                inter.onInterstitialShown(inter.getInterstitial());
                break;
        }
    }

    @Override
    protected void cacheOnMainThread() {
        // ignoreElement keeps only the fact that a valid activity exists. Elements that are not in
        // a cacheable state are skipped.
        asValidActivitySingle()
                .ignoreElement()
                .andThen(elements())
                .filter(Interstitial::canCache)
                .doOnNext(moPubInterstitial -> moPubInterstitial.cache(mBiddingManager.getAmazonKeywordBid(AdType.INTERSTITIAL)))
                .subscribe();
    }

    @Override
    protected void cacheOnMainThread(final int serialNumber) {
        // For example, a retry scheduled with serial 4 does nothing if the element's serial has
        // since become 5.
        asValidActivitySingle()
                .ignoreElement()
                .andThen(elements())
                .filter(inter -> {
                    return inter.canCache() // in the state to cache
                            && inter.getSerialNumber() == serialNumber; // timed cache is actual
                })
                .doOnNext(inter -> inter.cache(mBiddingManager.getAmazonKeywordBid(AdType.INTERSTITIAL)))
                .subscribe();
    }

    @Override
    public void reCache() {
        AdLog.d(LogTag.INTER, "reCache");

        // Blocks the caller for at most 100 ms. A timeout or an error counts as disabled.
        boolean isEnabled = isInterstitialEnabled()
                .timeout(100, TimeUnit.MILLISECONDS)
                .onErrorReturnItem(false)
                .blockingFirst();

        if (!isEnabled) {
            AdLog.i(LogTag.INTER, "reCache attempt failed: disabled locally.");
            return;
        }

        asValidActivitySingle()
                .ignoreElement()
                .andThen(elements())
                .doOnNext(inter -> inter.setState(7))
                .filter(Interstitial::canCache)
                .doOnNext(inter -> inter.cache(mBiddingManager.getAmazonKeywordBid(AdType.INTERSTITIAL)))
                .subscribe();
    }

    private class InterstitialListener extends MoPubInterstitialListener {

        @Override
        public void onInterstitialLoaded(@NonNull final MoPubInterstitial inter) {
            super.onInterstitialLoaded(inter);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialLoaded");
            if (!inter.attemptStateTransition(3)) return;

            mCallbackSubject.onNext(1);
        }

        @Override
        public void onInterstitialFailed(@NonNull final MoPubInterstitial inter,
                                         @NonNull final MoPubErrorCode errorCode) {
            super.onInterstitialFailed(inter, errorCode);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialFailed: " + errorCode);
            if (!inter.attemptStateTransition(4)) return;

            // A no-fill error and any other failure get different delays from getRetryTimeout. The
            // retry is tagged with the element's current serial number, so cacheOnMainThread drops
            // it if the serial has changed.
            boolean isNoFill = errorCode == MoPubErrorCode.NO_FILL;
            scheduleCache(getRetryTimeout(isNoFill), inter.getSerialNumber());
        }

        @Override
        public void onInterstitialShown(@NonNull MoPubInterstitial interstitial) {
            super.onInterstitialShown(interstitial);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialShown");
            if (!interstitial.attemptStateTransition(6)) return;
            // Runs only after the shown transition succeeds, and before event 2 is published.
            disableNotShownListener();

            mCallbackSubject.onNext(2);
        }

        @Override
        public void onInterstitialClicked(@NonNull final MoPubInterstitial inter) {
            super.onInterstitialClicked(inter);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialClicked");

            if (!inter.attemptStateTransition(8)) return;

            mCallbackSubject.onNext(3);
        }

        @Override
        public void onInterstitialDismissed(@NonNull final MoPubInterstitial inter) {
            super.onInterstitialDismissed(inter);
            AdLog.v(LogTag.INTER, "[CALLBACK] onInterstitialDismissed");

            if (!inter.attemptStateTransition(9)) return;

            mCallbackSubject.onNext(5);
            // Starts loading the next ad right after a dismiss, tagged with the element's current
            // serial number.
            cacheInterstitial(inter.getSerialNumber());
        }
    }
}
