/*
 * Drives a single IronSource rewarded video through the shared rewarded-controller base class.
 * Initialization waits for the first activity from the activity tracker and calls IronSource.init
 * with the configured ad unit. Only then does it install the listener, wrapped in the main-thread
 * proxy, and report the SDK as ready. IronSource callbacks reach the inner listener, which moves
 * the one IronSourceRewarded element through attemptStateTransition and pushes a code into
 * mCallbackSubject only when the element accepts the transition. Activity resume and pause go to
 * IronSource after the base class has handled them.
 */
package com.lorrafen.ads.rewarded.ironsource;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.rewarded.RewardedControllerImpl;
import com.lorrafen.ads.rewarded.config.RewardedConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

import io.reactivex.Observable;

public final class IronSourceRewardedController extends RewardedControllerImpl<IronSourceRewarded> {

    @NonNull
    private final IronSourceRewarded mRewardedVideo;

    @NonNull
    private final RewardedListener mRewardedListener;

    public IronSourceRewardedController(@NonNull Context context) {
        mRewardedVideo = new IronSourceRewarded(context, 1);
        mRewardedListener = new RewardedListener();
    }

    @Override
    protected void initializeMediationSdk(@NonNull RewardedConfig config) {
        // With no ad unit the method returns before subscribing, so the listener is never
        // installed and onMediationSdkInitialized is never called.
        if (TextUtils.isEmpty(config.getIronSourceAdUnit())) {
            AdLog.w(LogTag.REWARDED, "No adUnit specified for IronSource");
            return;
        }
        IronSourceRewardedController controller = this;
        // take(1) limits init to the first emitted activity, so doOnComplete runs right after that
        // single init and listener setup and the ready signal always follow IronSource.init. An
        // error is only logged and skips both.
        AdNetwork.getActivityTracker()
                .take(1)
                .doOnNext(activity -> IronSource.init(activity, config.getIronSourceAdUnit(), IronSource.AD_UNIT.REWARDED_VIDEO))
                .doOnComplete(() -> {
                    IronSource.setRewardedVideoListener(new IronSourceRewardedListenerProxy(mRewardedListener));
                    controller.onMediationSdkInitialized();
                })
                .doOnError(e -> AdLog.e(LogTag.REWARDED, "Unable to initialize IronSource mediator", e))
                .subscribe();
    }

    @NonNull
    @Override
    protected Observable<IronSourceRewarded> elements() {
        // Always a one-item stream holding the same instance created in the constructor.
        return Observable.just(mRewardedVideo);
    }

    @Override
    public void onResume(@NonNull Activity activity) {
        super.onResume(activity);
        IronSource.onResume(activity);
    }

    @Override
    public void onPause(@NonNull Activity activity) {
        super.onPause(activity);
        IronSource.onPause(activity);
    }

    @Override
    protected void fixRewardedState(@NonNull IronSourceRewarded rewardedVideo, int stateForRestore) {
        super.fixRewardedState(rewardedVideo, stateForRestore);
        // Restore codes are replayed through the listener so the usual state checks and emissions
        // apply: 100 and 102 both take the closed path, 101 takes the opened path, and any other
        // code adds nothing beyond the base class.
        switch (stateForRestore) {
            case 100:
            case 102: {
                mRewardedListener.onRewardedVideoAdClosed();
                break;
            }
            case 101: {
                mRewardedListener.onRewardedVideoAdOpened();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void cacheOnMainThread() {
        // When cache() succeeds and IronSource already reports a video as available, the
        // availability path is called directly. The element's state change and the emitted code 1
        // then happen without waiting for a later SDK availability event.
        if (mRewardedVideo.cache()) {
            if (IronSource.isRewardedVideoAvailable()) {
                mRewardedListener.onRewardedVideoAvailabilityChanged(true);
            }
        }
    }

    @Override
    public void reCache() {
    }

    /**
     * Each callback calls super, logs, then asks the element to accept a state; if the element
     * refuses the transition, the callback ends with nothing emitted.
     */
    private final class RewardedListener extends IronSourceRewardedListener {

        @Override
        public void onRewardedVideoAdOpened() {
            super.onRewardedVideoAdOpened();

            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdOpened");
            if (!mRewardedVideo.attemptStateTransition(6)) {
                return;
            }

            disableNotShownListener();
            mCallbackSubject.onNext(2);
        }

        @Override
        public void onRewardedVideoAdClosed() {
            super.onRewardedVideoAdClosed();

            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdClosed");
            if (!mRewardedVideo.attemptStateTransition(10)) {
                return;
            }

            mCallbackSubject.onNext(5);
            // After 5 is emitted, a new caching round starts so a fresh video can load.
            cacheRewardedVideo();
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            super.onRewardedVideoAvailabilityChanged(available);
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAvailabilityChanged: " + available);

            // An availability of false is only logged and leaves the element's state unchanged.
            if (available) {
                if (!mRewardedVideo.attemptStateTransition(3)) {
                    return;
                }
                mCallbackSubject.onNext(1);
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            super.onRewardedVideoAdRewarded(placement);

            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdRewarded: " + placement);
            if (!mRewardedVideo.attemptStateTransition(9)) {
                return;
            }
            mCallbackSubject.onNext(4);
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError error) {
            super.onRewardedVideoAdShowFailed(error);

            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdShowFailed: " + error);
            if (!mRewardedVideo.attemptStateTransition(7)) {
                return;
            }
            mCallbackSubject.onNext(5);
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            super.onRewardedVideoAdClicked(placement);

            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdClicked: " + placement);
            if (!mRewardedVideo.attemptStateTransition(8)) {
                return;
            }
            mCallbackSubject.onNext(3);
        }

        @Override
        public void onRewardedVideoAdStarted() {
            super.onRewardedVideoAdStarted();
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdStarted");
        }

        @Override
        public void onRewardedVideoAdEnded() {
            super.onRewardedVideoAdEnded();
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoAdEnded");
        }
    }
}
