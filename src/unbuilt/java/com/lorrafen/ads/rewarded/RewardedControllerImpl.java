/*
 * Coordinates the Rewarded ads that a subclass exposes through elements(), deciding when to load
 * one and which to show. cacheRewardedVideo runs cacheOnMainThread on the main thread only when
 * the server config, the local enable flag, the foreground flag and mediator initialization all
 * allow it, and no ad is already cached or loading. scheduleCache repeats that attempt after a
 * delay. showRewardedVideo checks config, enable flag, placement and a cached ad, then asks cached
 * ads to show on the main thread while a listener watches for a show that never starts. A
 * lifecycle subscription made in the constructor sends delayed shown and closed events to
 * fixRewardedState for ads whose state has not moved.
 */
package com.lorrafen.ads.rewarded;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.rewarded.config.RewardedConfig;
import com.lorrafen.ads.utils.ThreadUtils;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.rx.Optional;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RewardedControllerImpl<R extends Rewarded> implements RewardedControllerExt {
    /**
     * Retry delay used when an ad was not loaded from the waterfall.
     */
    protected static final long RETRY_ON_FAIL_MS = 10_000;

    @Nullable
    private Disposable mCacheDisposable;
    @Nullable
    private Disposable mNotShownDisposable;

    @NonNull
    private final AtomicBoolean mEnabled;
    /**
     * Replays the latest enable value to each new subscriber of isRewardedEnabled, starting with
     * false.
     */
    @NonNull
    private final BehaviorSubject<Boolean> mEnabledSubject;
    /**
     * Ensures initializeMediationSdk runs only on the first setConfig call.
     */
    @NonNull
    private final AtomicBoolean mMediatorInitializeCalled;
    @NonNull
    private final AtomicBoolean mMediatorInitializeFinished;
    /**
     * Set by moveForeground and cleared by moveBackground; it starts false, so nothing loads
     * before the first moveForeground.
     */
    @NonNull
    private final AtomicBoolean mRetryOnFail;
    /**
     * Callbacks pushed by subclasses; as a PublishSubject it gives subscribers only events sent
     * after they subscribe.
     */
    @NonNull
    protected final PublishSubject<Integer> mCallbackSubject;
    @NonNull
    private RewardedConfig mConfig;

    public RewardedControllerImpl() {
        mEnabled = new AtomicBoolean(false);
        mEnabledSubject = BehaviorSubject.createDefault(false);
        mMediatorInitializeCalled = new AtomicBoolean(false);
        mMediatorInitializeFinished = new AtomicBoolean(false);
        mRetryOnFail = new AtomicBoolean(false);
        mCallbackSubject = PublishSubject.create();
        mConfig = RewardedConfig.empty();

        // This subscription is made once per controller and its disposable is not kept.
        enableCallbackFix();
    }

    @Override
    public final void setConfig(@NonNull RewardedConfig config, boolean isInitialization) {
        mConfig = config;
        // The config is stored before initialization so the SDK sees it; later updates reach only
        // onConfigUpdate, with isInitialization passed through from the caller.
        if (!mMediatorInitializeCalled.getAndSet(true)) {
            initializeMediationSdk(mConfig);
        }
        onConfigUpdate(mConfig, isInitialization);
    }

    @Override
    @AnyThread
    @NonNull
    public final Observable<Integer> asRewardedObservable() {
        // Checked again for each subscriber: it emits 1 if some ad is cached at subscribe time and
        // then completes.
        final Observable<Integer> cachedRewardedObservable =
                Observable.create((ObservableOnSubscribe<Integer>) source -> {
                    if (isRewardedVideoCached()) {
                        source.onNext(1);
                    }
                    source.onComplete();
                });

        // A subscriber gets the immediate 1 for an already cached ad plus every later live
        // callback.
        return mCallbackSubject.mergeWith(cachedRewardedObservable);
    }

    @Override
    @AnyThread
    public final void enableRewardedVideo() {
        AdLog.i(LogTag.REWARDED, "Enable called");
        // compareAndSet makes repeated calls no-ops; only the false-to-true change emits and tries
        // a load.
        if (mEnabled.compareAndSet(false, true)) {
            mEnabledSubject.onNext(true);
            cacheRewardedVideo();
        } else {
            AdLog.w(LogTag.REWARDED, "Already enabled");
        }
    }

    @Override
    @AnyThread
    public final void disableRewardedVideo() {
        AdLog.i(LogTag.REWARDED, "Disable called");
        if (mEnabled.compareAndSet(true, false)) {
            // The scheduled retry is cancelled before false is emitted; a load already running is
            // not stopped.
            cancelPendingCache();
            mEnabledSubject.onNext(false);
        } else {
            AdLog.w(LogTag.REWARDED, "Already disabled");
        }
    }

    @Override
    @NonNull
    public Observable<Boolean> isRewardedEnabled() {
        return mEnabledSubject;
    }

    protected abstract void initializeMediationSdk(@NonNull RewardedConfig config);

    protected void onConfigUpdate(@NonNull RewardedConfig config, boolean isInitialization) {
        //Override me
    }
    protected final void onMediationSdkInitialized() {
        AdLog.i(LogTag.REWARDED, "Mediator successfully initialized");
        mMediatorInitializeFinished.set(true);
        // The first load can happen here if the controller is already enabled and in the
        // foreground.
        cacheRewardedVideo();
    }

    @Override
    public long getRetryTimeout(boolean loadedFromWaterfall) {
        // For example, false gives 10000 ms, while true uses the server's waterfall timeout.
        return loadedFromWaterfall ? mConfig.getWaterfallRetryTimeout() : RETRY_ON_FAIL_MS;
    }

    @Override
    @MainThread
    public final void moveForeground() {
        AdLog.i(LogTag.REWARDED, "Move foreground");
        mRetryOnFail.set(true);
        // Foreground allows loading and tries at once.
        cacheRewardedVideo();
    }

    @Override
    @MainThread
    public final void moveBackground() {
        AdLog.i(LogTag.REWARDED, "Move background");
        mRetryOnFail.set(false);
        // Background blocks future attempts through mRetryOnFail and drops any scheduled retry.
        cancelPendingCache();
    }

    private void enableNotShownListener() {
        // 100 marks a show request that never turned into a shown ad
        disableNotShownListener();
        // Only one not-shown listener exists at a time. On the first event from the activity
        // tracker, every ad still in show-requested state is passed to fixRewardedState with 100.
        mNotShownDisposable = AdNetwork.getClientActivityTracker(3)
                .take(1)
                .flatMap(e -> elements())
                .filter(Rewarded::isShowRequested)
                .doOnNext(r -> fixRewardedState(r, 100))
                .subscribe();
    }

    protected final void disableNotShownListener() {
        if (mNotShownDisposable != null) {
            mNotShownDisposable.dispose();
            mNotShownDisposable = null;
        }
    }

    private void enableCallbackFix() {
        // 101 = ad shown, 102 = ad closed
        AdNetwork
                .getAdLifecycleTracker()
                .concatMap(event -> Observable.just(event).delay(2, TimeUnit.SECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(event -> elements().map(r -> new Pair<>(r, event)))
                .filter(pair -> {
                    // A shown event applies only to ads still show-requested, a closed event only
                    // to ads still showing, and any other event is dropped.
                    if (pair.second == 101) {
                        return pair.first.isShowRequested();
                    } else if (pair.second == 102) {
                        return pair.first.isShowing();
                    } else {
                        return false;
                    }
                })
                .doOnNext(pair -> fixRewardedState(pair.first, pair.second))
                .subscribe();
    }

    /**
     * The base version only logs the event name; subclasses override it to correct the state.
     */
    protected void fixRewardedState(@NonNull R rewarded, int event) {
        final String eventStr;
        switch (event) {
            case 100:
                eventStr = "NOT SHOWN";
                break;
            case 101:
                eventStr = "SHOWN";
                break;
            case 102:
                eventStr = "CLOSED";
                break;
            default:
                eventStr = "NotImplemented";
        }
        AdLog.i(LogTag.REWARDED, "Fix state: " + eventStr);
    }

    /**
     * Checks run in order and stop at the first failure. The last check blocks while it scans
     * elements().
     */
    private boolean canCache() {
        //Check if possible to cache - in this case we should call cache
        AdLog.v(LogTag.REWARDED, "Cache attempt");
        if (!mConfig.isEnabled()) {
            AdLog.i(LogTag.REWARDED, "Cache attempt failed: disabled on server.");
            return false;
        }
        if (!mEnabled.get()) {
            AdLog.i(LogTag.REWARDED, "Cache attempt failed: disabled locally.");
            return false;
        }
        if (!mRetryOnFail.get()) {
            AdLog.i(LogTag.REWARDED, "Cache attempt failed: retry now allowed.");
            return false;
        }
        if (!mMediatorInitializeFinished.get()) {
            AdLog.i(LogTag.REWARDED, "Cache attempt failed: mediator not initialized.");
            return false;
        }
        if (isCachedOrLoading()) {
            AdLog.i(LogTag.REWARDED, "Cache attempt failed: already cached or loading.");
            return false;
        }
        return true;
    }

    @MainThread
    protected abstract void cacheOnMainThread();

    @SuppressLint("WrongThread")
    @AnyThread
    protected final void cacheRewardedVideo() {
        if (canCache()) {
            // A direct load attempt replaces any scheduled one, so a pending timer cannot start a
            // second attempt.
            cancelPendingCache();

            if (ThreadUtils.isMainThread()) {
                cacheOnMainThread();
            } else {
                // Posts the load to the main thread and returns before it starts.
                Completable.complete()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(this::cacheOnMainThread)
                        .subscribe();
            }
        }
    }

    /**
     * Synchronized with cancelPendingCache so the disposable field is never swapped halfway. Each
     * call replaces the previous timer: scheduleCache(5000) followed by scheduleCache(10000)
     * leaves only the 10 s timer, whose cacheRewardedVideo then rechecks every condition.
     */
    protected final synchronized void scheduleCache(long delayMs) {
        cancelPendingCache();
        AdLog.v(LogTag.REWARDED, "Schedule cache in: " + delayMs);
        mCacheDisposable = Completable.timer(delayMs, TimeUnit.MILLISECONDS)
                .doOnComplete(this::cacheRewardedVideo)
                .subscribe();
    }

    private synchronized void cancelPendingCache() {
        if (mCacheDisposable != null) {
            mCacheDisposable.dispose();
            mCacheDisposable = null;
        }
    }

    @Override
    @AnyThread
    public final boolean isRewardedVideoCached(@NonNull String placement) {
        // The placement must be in the config and some ad must be cached.
        return mConfig.hasPlacement(placement) && isRewardedVideoCached();
    }

    @AnyThread
    @Override
    public boolean isRewardedVideoCached() {
        // Emits true as soon as any ad is cached; no ads or an error gives false. The caller
        // blocks until elements() answers.
        return elements()
                .map(Rewarded::isCached)
                .filter(result -> result)
                .defaultIfEmpty(false)
                .onErrorReturnItem(false)
                .blockingFirst();
    }

    private boolean isCachedOrLoading() {
        // Same scan as isRewardedVideoCached, but a loading ad also counts, so canCache never
        // starts a second load.
        return elements()
                .map(r -> r.isCached() || r.isLoading())
                .filter(result -> result)
                .defaultIfEmpty(false)
                .onErrorReturnItem(false)
                .blockingFirst();
    }

    @SuppressLint("WrongThread")
    @AnyThread
    @Override
    public final boolean showRewardedVideo(@NonNull String placement) {
        AdLog.i(LogTag.REWARDED, "Show attempt");
        if (!mConfig.isEnabled()) {
            AdLog.i(LogTag.REWARDED, "Show attempt failed: disabled on server.");
            return false;
        }
        if (!mEnabled.get()) {
            AdLog.i(LogTag.REWARDED, "Show attempt failed: disabled locally.");
            return false;
        }
        if (!mConfig.hasPlacement(placement)) {
            AdLog.i(LogTag.REWARDED, "Show attempt failed: placement " + placement + " disabled");
            return false;
        }
        if (!isRewardedVideoCached()) {
            AdLog.i(LogTag.REWARDED, "Show attempt failed: not cached.");
            return false;
        }
        // On the main thread the listener is set up synchronously before showing. A false result
        // or an error removes it again and returns false.
        if (ThreadUtils.isMainThread()) {
            return Completable.fromAction(this::enableNotShownListener)
                    .andThen(showOnMainThread(placement))
                    .doOnSuccess(b -> {
                        if (!b) {
                            disableNotShownListener();
                        }
                    })
                    .doOnError(t -> disableNotShownListener())
                    .onErrorReturnItem(false)
                    .blockingGet();
        } else {
            // Off the main thread, the listener setup and the show subscription hop to the main
            // thread while the calling thread blocks for the result.
            return Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::enableNotShownListener)
                    .andThen(showOnMainThread(placement))
                    .doOnSuccess(b -> {
                        if (!b) {
                            disableNotShownListener();
                        }
                    })
                    .doOnError(t -> disableNotShownListener())
                    .onErrorReturnItem(false)
                    .blockingGet();
        }
    }

    @MainThread
    @NonNull
    private Single<Boolean> showOnMainThread(@NonNull String placement) {
        // Tries cached ads in order: an ad whose show returns false is skipped and the next one is
        // tried. The first true wins, and false comes back when none succeed.
        return elements()
                .filter(Rewarded::isCached)
                .filter(r -> r.show(placement))
                .map(r -> true)
                .firstOrError()
                .onErrorReturnItem(false);
    }

    @Override
    @NonNull
    public final Optional<Event> getShowingCreativeInfo() {
        // Returns the creative info of the first showing ad, or an empty Optional when no ad is
        // showing or it has no info.
        return elements()
                .filter(Rewarded::isShowing)
                .map(r -> new Optional<>(r.getCreativeInfo()))
                .defaultIfEmpty(new Optional<>(null))
                .blockingFirst();
    }

    @NonNull
    protected abstract Observable<R> elements();

    /**
     * The activity lifecycle hooks are empty defaults for subclasses to override.
     */
    @Override
    public void onCreate(@NonNull Activity activity) {
    }

    @Override
    public void onStart(@NonNull Activity activity) {
    }

    @Override
    public void onResume(@NonNull Activity activity) {
    }

    @Override
    public void onPause(@NonNull Activity activity) {
    }

    @Override
    public void onStop(@NonNull Activity activity) {
    }

    @Override
    public void onDestroy(@NonNull Activity activity) {
    }
}
