/*
 * Manages up to two MoPub rewarded videos, one each for the first and second configured ad units,
 * on top of the shared rewarded-controller base. MoPub is initialized through MoPubManager; after
 * that the listener is registered and the base class is told the SDK is ready. Caching picks the
 * first element able to cache, and with two usable ad units it skips the previous pick so the
 * units take turns. MoPub callbacks carry an ad-unit string, which the listener maps back to an
 * element; it then advances that element's state and emits codes on mCallbackSubject. Activity
 * lifecycle events are forwarded to MoPub.
 */
package com.lorrafen.ads.rewarded.mopub;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.analytics.SdkLogger;
import com.lorrafen.ads.mopub.MoPubManager;
import com.lorrafen.ads.rewarded.Rewarded;
import com.lorrafen.ads.rewarded.RewardedControllerImpl;
import com.lorrafen.ads.rewarded.config.RewardedConfig;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.SessionTracker;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MoPubRewardedController extends RewardedControllerImpl<MoPubRewarded> {

    @NonNull
    private final Context mAppContext;

    @NonNull
    private final MoPubManager mMoPubManager;

    /**
     * Element i serves adUnitIds[i] from onConfigUpdate; because the list is copy-on-write,
     * iterating it in elements() while onConfigUpdate appends never throws
     * ConcurrentModificationException.
     */
    @NonNull
    private final CopyOnWriteArrayList<MoPubRewarded> mRewardedList;

    @NonNull
    private RewardedListener mRewardedListener;

    /**
     * The element chosen by the last cacheOnMainThread round; in two-unit mode the next round
     * skips it.
     */
    @Nullable
    private MoPubRewarded mCandidateRewarded;

    public MoPubRewardedController(@NonNull Context context,
                                   @NonNull MoPubManager moPubManager,
                                   @NonNull Lifecycle lifecycle) {
        mAppContext = context;
        mMoPubManager = moPubManager;
        mRewardedList = new CopyOnWriteArrayList<>();
        mRewardedListener = new RewardedListener(lifecycle.getSessionTracker());
    }

    @Override
    protected void initializeMediationSdk(@NonNull RewardedConfig config) {
        MoPubRewardedController controller = this;
        // Listener registration and the ready signal both wait until the manager's initialization
        // completes.
        mMoPubManager.initMoPubRewarded(MoPubRewardedTools.getNetworksToInit())
                .doOnComplete(() -> {
                    MoPubRewardedVideos.setRewardedVideoListener(mRewardedListener);
                    controller.onMediationSdkInitialized();
                })
                .subscribe();
    }

    @NonNull
    @Override
    protected Observable<MoPubRewarded> elements() {
        return Observable.fromIterable(mRewardedList);
    }

    @Override
    protected void onConfigUpdate(@NonNull RewardedConfig config, boolean testMode) {
        super.onConfigUpdate(config, testMode);

        // Elements are reused by index and only missing ones are created, so the list never
        // shrinks. The first update builds elements 1 and 2; later updates only call setConfig
        // with the new ids and the test mode.
        String[] adUnitIds = {config.getFirstAdUnit(), config.getSecondAdUnit()};
        for (int i = 0; i < adUnitIds.length; i++) {
            MoPubRewarded rewarded;
            if (mRewardedList.size() > i) {
                rewarded = mRewardedList.get(i);
            } else {
                rewarded = new MoPubRewarded(mAppContext, i + 1);
                mRewardedList.add(rewarded);
            }
            rewarded.setConfig(testMode, adUnitIds[i]);
        }
    }

    @Override
    public void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);
        MoPub.onCreate(activity);
    }

    @Override
    public void onStart(@NonNull Activity activity) {
        super.onStart(activity);
        MoPub.onStart(activity);
    }

    @Override
    public void onResume(@NonNull Activity activity) {
        super.onResume(activity);
        MoPub.onResume(activity);

    }

    @Override
    public void onPause(@NonNull Activity activity) {
        super.onPause(activity);
        MoPub.onPause(activity);
    }

    @Override
    public void onStop(@NonNull Activity activity) {
        super.onStop(activity);
        MoPub.onStop(activity);
    }

    @Override
    public void onDestroy(@NonNull Activity activity) {
        super.onDestroy(activity);
        MoPub.onDestroy(activity);
    }

    @Override
    protected void fixRewardedState(@NonNull MoPubRewarded rewardedVideo, int stateForRestore) {
        super.fixRewardedState(rewardedVideo, stateForRestore);
        // Each restore code is replayed as the matching MoPub callback, keyed by the element's ad
        // unit, so state checks and emissions run as for a real event. 100 becomes a playback
        // error with UNSPECIFIED, 101 becomes started, and 102 becomes closed.
        switch (stateForRestore) {
            case 100:
                mRewardedListener.onRewardedVideoPlaybackError(rewardedVideo.getAdUnit(), MoPubErrorCode.UNSPECIFIED);
                break;

            case 101:
                mRewardedListener.onRewardedVideoStarted(rewardedVideo.getAdUnit());
                break;

            case 102:
                mRewardedListener.onRewardedVideoClosed(rewardedVideo.getAdUnit());
                break;

            default:
                break;
        }
    }

    @Override
    protected void cacheOnMainThread() {
        MoPubRewardedController controller = this;
        // Example in two-unit mode with A and B both cacheable and A as the last candidate: A is
        // filtered out, B becomes the candidate and B.cache() runs, and if it returns false a
        // retry is scheduled. When no element qualifies, the Maybe completes empty and a retry is
        // scheduled. Any error is logged, a retry is scheduled, and onErrorComplete swallows the
        // error. blockingAwait keeps the whole round synchronous on the calling thread.
        elements()
                .filter(Rewarded::canCache)
                .filter(rewardedVideo -> !controller.is2Rewarded() || rewardedVideo != controller.mCandidateRewarded)
                .firstElement()
                .doOnComplete(() -> {
                    AdLog.d(LogTag.REWARDED, "No available AdUnit to cache");
                    controller.scheduleCache(10000L);
                })
                .doOnError(e -> {
                    AdLog.w(LogTag.REWARDED, "Cache attempt error", e);
                    controller.scheduleCache(10000L);
                })
                .doOnSuccess(candidateFor2Rewarded -> controller.mCandidateRewarded = candidateFor2Rewarded)
                .map(MoPubRewarded::cache)
                .filter(successful -> !successful)
                .doOnSuccess(notCompleted -> controller.scheduleCache(10000L))
                .onErrorComplete()
                .ignoreElement()
                .blockingAwait();
    }

    private boolean is2Rewarded() {
        // True only when there are exactly two elements and both have an ad unit id; any element
        // without one turns alternation off.
        return mRewardedList.size() == 2 && mRewardedList.get(0).hasAdUnitId() && mRewardedList.get(1).hasAdUnitId();
    }

    @Nullable
    private MoPubRewarded getRewardedVideo(String adUnit) {
        for (MoPubRewarded rewardedVideo : mRewardedList) {
            if (!rewardedVideo.hasAdUnitId()) {
                continue;
            }
            if (rewardedVideo.getAdUnit().equals(adUnit)) {
                return rewardedVideo;
            }
        }
        AdLog.w(LogTag.REWARDED, "Unable to get rewarded video for: " + adUnit);
        return null;
    }

    @Override
    public void reCache() {
        AdLog.v(LogTag.REWARDED, "reCache");
        // Every cached element is asked to accept state 7, and then a new caching round runs
        // synchronously.
        elements()
                .filter(Rewarded::isCached)
                .doOnNext(rewarded -> rewarded.attemptStateTransition(7))
                .doOnError(e -> AdLog.e(LogTag.REWARDED, "Error on reCache", e))
                .subscribe();

        cacheOnMainThread();
    }

    private final class RewardedListener extends MoPubRewardedListener {

        private SessionTracker mSessionTracker;
        /**
         * Set from elapsedRealtime when a video starts and reset to -1 on completion or close;
         * isRewardPossible reads -1 as no playback recorded.
         */
        private long mVideoStartedTimestamp;

        private RewardedListener(@NonNull SessionTracker sessionTracker) {
            mSessionTracker = sessionTracker;
        }

        @Override
        public void onRewardedVideoLoadSuccess(@NonNull String adUnit) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoLoadSuccess: " + adUnit);

            MoPubRewarded rewardedVideo = getRewardedVideo(adUnit);
            if (rewardedVideo == null) {
                return;
            }

            // A load counts only if MoPub confirms it still has the video; otherwise the element
            // is set to state 4 and caching is retried.
            if (MoPubRewardedVideos.hasRewardedVideo(adUnit)) {
                rewardedVideo.setState(3);
                mCallbackSubject.onNext(1);
            } else {
                AdLog.i(LogTag.REWARDED, "Load not confirmed by MoPub");
                rewardedVideo.setState(4);
                scheduleCache(10000L);
            }
        }

        @Override
        public void onRewardedVideoLoadFailure(@NonNull String adUnit, @NonNull MoPubErrorCode errorCode) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoLoadFailure: " + adUnit);

            MoPubRewarded rewardedVideo = getRewardedVideo(adUnit);
            if (rewardedVideo == null) {
                return;
            }

            if (!rewardedVideo.attemptStateTransition(4)) {
                return;
            }
            rewardedVideo.logError(errorCode);
            // The retry delay comes from getRetryTimeout, which is told whether the failure was
            // NO_FILL.
            scheduleCache(getRetryTimeout(errorCode == MoPubErrorCode.NO_FILL));
        }

        @Override
        public void onRewardedVideoStarted(@NonNull String adUnit) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoStarted: " + adUnit);

            MoPubRewarded rewardedVideo = getRewardedVideo(adUnit);
            if (rewardedVideo == null) {
                return;
            }

            if (!rewardedVideo.attemptStateTransition(6)) {
                return;
            }

            SdkLogger.handleAppScreenTime(null);
            disableNotShownListener();

            mVideoStartedTimestamp = SystemClock.elapsedRealtime();
            mCallbackSubject.onNext(2);
            // In two-unit mode the other unit starts caching while this one plays.
            if (is2Rewarded()) {
                cacheRewardedVideo();
            }
        }

        @Override
        public void onRewardedVideoClicked(@NonNull String adUnit) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoClicked: " + adUnit);

            MoPubRewarded rewardedVideo = getRewardedVideo(adUnit);
            if (rewardedVideo == null) {
                return;
            }

            if (!rewardedVideo.attemptStateTransition(8)) {
                return;
            }

            mCallbackSubject.onNext(3);
        }

        @Override
        public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoCompleted: " + adUnitIds);

            MoPubRewarded rewardedVideo = null;
            // Takes the first id in the set that maps to an element; the loop breaks on the pass
            // after a match.
            for (String adUnit : adUnitIds) {
                if (rewardedVideo != null) {
                    break;
                }
                rewardedVideo = getRewardedVideo(adUnit);
            }

            if ((rewardedVideo == null)) {
                return;
            }

            if (!rewardedVideo.attemptStateTransition(9)) {
                return;
            }

            // Resetting the start time here stops the close handler from granting a second reward
            // for the same playback.
            mVideoStartedTimestamp = -1;
            mCallbackSubject.onNext(4);
        }

        @Override
        public void onRewardedVideoPlaybackError(@NonNull String adUnit, @NonNull MoPubErrorCode errorCode) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoPlaybackError: " + adUnit);

            MoPubRewarded rewardedVideo = getRewardedVideo(adUnit);
            if (rewardedVideo == null) {
                return;
            }

            if (!rewardedVideo.attemptStateTransition(7)) {
                return;
            }

            // Playback errors share the close tail but skip the self-granted reward check.
            rewardedVideo.logError(errorCode);
            onRewardedVideoClosed(rewardedVideo);
        }

        @Override
        public void onRewardedVideoClosed(@NonNull String adUnit) {
            AdLog.v(LogTag.REWARDED, "[CALLBACK] onRewardedVideoClosed");

            MoPubRewarded rewardedVideo = getRewardedVideo(adUnit);
            if (rewardedVideo == null) {
                return;
            }

            // Worked example for a network other than admob: a video started at 5000 ms and closed
            // at 18000 ms ran for 13000 ms, which is at least 12000. A synthetic completion
            // therefore passes through onRewardedVideoCompleted, which emits 4 only if the element
            // accepts state 9.
            if (!"admob".equals(rewardedVideo.getNetworkName())) {
                // Grant the reward ourselves if the video was watched long enough
                if (isRewardPossible(mVideoStartedTimestamp)) {
                    AdLog.d(LogTag.REWARDED, rewardedVideo.getLogPrefix() + "Fix state: COMPLETE");
                    onRewardedVideoCompleted(Collections.singleton(adUnit), MoPubReward.success("", -123));
                }
            }

            // The close transition is attempted after the reward check, so a granted reward's code
            // 4 is emitted before the close code 5.
            if (!rewardedVideo.attemptStateTransition(10)) {
                return;
            }
            onRewardedVideoClosed(rewardedVideo);
        }

        /**
         * Returns false when no start is recorded (negative time) or the session is inactive;
         * otherwise returns true once at least 12000 ms of elapsed realtime have passed.
         */
        private boolean isRewardPossible(long startTime) {
            if ((startTime >= 0) && mSessionTracker.isSessionActive()) {
                long now = SystemClock.elapsedRealtime();
                return (now - startTime) >= 12000L;
            } else {
                return false;
            }
        }

        /**
         * Shared close tail: clears the start time, tells MoPub no ad unit is showing, emits 5 and
         * starts a new caching round.
         */
        private void onRewardedVideoClosed(MoPubRewarded rewardedVideo) {
            mVideoStartedTimestamp = -1;
            MoPubRewardedVideoManager.resetCurrentlyShowingAdUnitId();

            mCallbackSubject.onNext(5);
            cacheRewardedVideo();
        }
    }
}
