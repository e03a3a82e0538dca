/*
 * Coordinates the caching and showing of interstitials that a subclass supplies through
 * elements(), behind four gates: server config, a local enable flag, foreground state and
 * mediation SDK startup. The first setConfig starts the SDK. The subclass then calls
 * onMediationSdkInitialized, which makes the first cache attempt; enabling and moving to
 * foreground also trigger caching, and disabling or moving to background cancel scheduled retries.
 * Cache and show work is moved onto the main thread, and showInterstitial blocks its caller until
 * the main-thread result arrives and enforces a minimum delay between shows. Two background
 * subscriptions correct interstitial states when lifecycle callbacks and element state disagree.
 */
package com.lorrafen.ads.interstitial;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Pair;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.analytics.AdLimitedReason;
import com.lorrafen.ads.interstitial.config.InterstitialConfig;
import com.lorrafen.ads.utils.ThreadUtils;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.rx.Optional;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InterstitialControllerImpl<I extends Interstitial> implements InterstitialControllerExt {

    /**
     * Fixed retry delay of 10 000 ms, returned by getRetryTimeout(false).
     */
    protected static final long RETRY_ON_FAIL_MS = TimeUnit.SECONDS.toMillis(10);

    /**
     * True, if ads are enabled. False otherwise.
     */
    @NonNull
    private final AtomicBoolean mEnabled = new AtomicBoolean(false);

    /**
     * Mirrors mEnabled for observers and replays the latest value to each new subscriber, starting
     * at false.
     */
    @NonNull
    private final BehaviorSubject<Boolean> mEnabledSubject = BehaviorSubject.createDefault(false);

    /**
     * getAndSet on this flag makes initializeMediationSdk run at most once, however many times
     * setConfig is called.
     */
    @NonNull
    private final AtomicBoolean mMediatorInitializeCalled = new AtomicBoolean(false);

    /**
     * Set only by onMediationSdkInitialized; until then canCache rejects every attempt.
     */
    @NonNull
    private final AtomicBoolean mMediatorInitializeFinished = new AtomicBoolean(false);

    /**
     * True, if waterfall should be retried on fail.
     */
    @NonNull
    private final AtomicBoolean mRetryOnFail = new AtomicBoolean(false);

    /**
     * Callback ids pushed by subclasses and exposed live through asInterstitialObservable.
     */
    @NonNull
    protected final PublishSubject<Integer> mCallbackSubject = PublishSubject.create();

    /**
     * The one-shot not-shown listener armed for the current show; it is null when none is armed.
     */
    @Nullable
    private Disposable mNotShownDisposable;

    @NonNull
    private final InterstitialControllerLogger mLogger = new InterstitialControllerLogger();

    /**
     * Pending delayed cache timers keyed by serial number; every access synchronizes on the map
     * because timers fire off the main thread.
     */
    @NonNull
    private final ArrayMap<Integer, Disposable> mCacheDisposableMap = new ArrayMap<>();

    @NonNull
    private InterstitialConfig mConfig = InterstitialConfig.empty();

    /**
     * Uptime in ms of the last successful show; it starts at 0, so the first delay check compares
     * the whole device uptime against the configured delay.
     */
    private long mLastRealShownTime;

    public InterstitialControllerImpl() {
        // The callback-fix subscription starts as soon as the controller exists and its disposable
        // is not kept.
        enableCallbackFix();
    }

    @Override
    public final void setConfig(@NonNull InterstitialConfig config, boolean isFirstSession) {
        // The config is stored first so the SDK initialization and onConfigUpdate both see the new
        // value.
        mConfig = config;

        if (!mMediatorInitializeCalled.getAndSet(true)) {
            initializeMediationSdk(mConfig);
        }

        onConfigUpdate(mConfig, isFirstSession);
    }

    /**
     * Hook called after every setConfig; the default does nothing.
     */
    protected void onConfigUpdate(@NonNull InterstitialConfig config, boolean isFirstSession) {
        // do nothing
    }

    /**
     * Initialize mediation library.
     *
     * @param config Interstitial config instance.
     */
    protected abstract void initializeMediationSdk(@NonNull InterstitialConfig config);

    @Override
    @AnyThread
    @NonNull
    public final Observable<Integer> asInterstitialObservable() {
        // A new subscriber gets 1 first if an interstitial is already cached
        return mCallbackSubject.mergeWith(
                Observable.<Integer>create(e -> {
                    // The cached check runs per subscriber at subscribe time, so a late subscriber
                    // still learns about an interstitial cached earlier.
                    if (isInterstitialCached()) {
                        e.onNext(1);
                    }
                    e.onComplete();
                }));
    }

    @AnyThread
    @Override
    public final void enableInterstitial() {
        AdLog.i(LogTag.INTER, "Enable called");
        // compareAndSet turns a repeated enable into a logged no-op, so the subject emits true
        // only on a real change before the cache attempt.
        if (mEnabled.compareAndSet(false, true)) {
            mEnabledSubject.onNext(true);
            cacheInterstitial();
        } else {
            AdLog.w(LogTag.INTER, "Already enabled");
        }
    }

    @AnyThread
    @Override
    public final void disableInterstitial() {
        AdLog.i(LogTag.INTER, "Disable called");
        // Scheduled timers are cancelled before false is emitted; later attempts are blocked
        // anyway by the local flag in canCache.
        if (mEnabled.compareAndSet(true, false)) {
            cancelPendingCache();
            mEnabledSubject.onNext(false);
        } else {
            AdLog.w(LogTag.INTER, "Already disabled");
        }
    }

    @AnyThread
    @NonNull
    @Override
    public Observable<Boolean> isInterstitialEnabled() {
        return mEnabledSubject;
    }

    /**
     * The first productive cache attempt happens here, because every earlier one was refused while
     * the mediator flag was false.
     */
    protected final void onMediationSdkInitialized() {
        AdLog.i(LogTag.INTER, "Mediator successfully initialized");
        mMediatorInitializeFinished.set(true);

        cacheInterstitial();
    }

    @Override
    public long getRetryTimeout(boolean waterfall) {
        // For example, true returns the config's waterfall timeout and false returns 10 000.
        return waterfall ? mConfig.getWaterfallRetryTimeout() : RETRY_ON_FAIL_MS;
    }

    //region ==================== Foreground/Background ====================
    private long now() {
        // uptimeMillis is monotonic and excludes deep sleep, so wall-clock changes cannot shorten
        // or extend the show delay.
        return SystemClock.uptimeMillis();
    }

    private long delta(long then) {
        return now() - then;
    }

    @Override
    public void moveForeground() {
        AdLog.i(LogTag.INTER, "Move foreground");
        // Foreground sets the flag that canCache requires, then caching is attempted at once.
        mRetryOnFail.set(true);
        cacheInterstitial();
    }

    @Override
    public void moveBackground() {
        AdLog.i(LogTag.INTER, "Move background");
        // Clearing the flag makes canCache refuse until the next foreground, including attempts
        // from timers already running.
        mRetryOnFail.set(false);
        cancelPendingCache();
    }
    //endregion

    //region ==================== Fix not shown callback ====================

    /**
     * On the next client activity event of state 3, every interstitial
     * that is still requested to show gets its state fixed as not shown.
     */
    private void enableNotShownListener() {
        // take(1) reacts only to the first tracker event of kind 3 after the show. Each element
        // still waiting to show then receives callback 100 (NOT SHOWN).
        mNotShownDisposable = AdNetwork.getClientActivityTracker(3)
                .take(1)
                .flatMap(activity -> elements())
                .filter(Interstitial::isShowRequested)
                .doOnNext(interstitial -> fixInterstitialState(interstitial, 100))
                .subscribe();
    }

    protected final void disableNotShownListener() {
        // The null check and reset let this be called repeatedly, from both failure and error
        // paths.
        if (mNotShownDisposable != null) {
            mNotShownDisposable.dispose();
            mNotShownDisposable = null;
        }
    }

    /**
     * Fixes the state of interstitials whose ad lifecycle callback
     * (101 or 102) does not match their own state.
     */
    private void enableCallbackFix() {
        // concatMap delays each callback id by 500 ms in order, and a delay starts only after the
        // previous one ends. Each id is then paired with every element on the main thread. A 101
        // (SHOWN) applies only to elements still show-requested, and a 102 (CLOSED) only to
        // elements still showing. Any other id is dropped.
        AdNetwork.getAdLifecycleTracker()
                .concatMap(inter -> Observable.just(inter).delay(500, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(callbackId -> elements().map(inter -> new Pair<>(inter, callbackId)))
                .filter(pair -> {
                    if (pair.second == 101) {
                        return pair.first.isShowRequested();
                    }

                    if (pair.second == 102) {
                        return pair.first.isShowing();
                    }

                    return false;
                })
                .doOnNext(pair -> fixInterstitialState(pair.first, pair.second))
                .subscribe();
    }

    /**
     * Called when the state of an interstitial has to be fixed for a callback.
     *
     * @param interstitial Interstitial instance.
     * @param callbackId   Callback id.
     */
    protected void fixInterstitialState(@NonNull I interstitial,
                                        int callbackId) {
        final String callbackName;

        // Maps ids to log names; this base version only logs, and subclasses override it to change
        // state.
        switch (callbackId) {
            case 100:
                callbackName = "NOT SHOWN";
                break;

            case 101:
                callbackName = "SHOWN";
                break;

            case 102:
                callbackName = "CLOSED";
                break;

            default:
                callbackName = "NotImplemented";
                break;
        }
        AdLog.i(LogTag.INTER, "Fix state: " + callbackName);
    }

    private boolean canCache() {
        AdLog.v(LogTag.INTER, "Cache attempt");
        // The checks run in order (server, local, foreground, mediator), and only the first
        // failing one is logged.
        if (!mConfig.isEnabled()) {
            AdLog.i(LogTag.INTER, "Cache attempt failed: disabled on server.");
            return false;
        }

        if (!mEnabled.get()) {
            AdLog.i(LogTag.INTER, "Cache attempt failed: disabled locally.");
            return false;
        }

        if (!mRetryOnFail.get()) {
            AdLog.i(LogTag.INTER, "Cache attempt failed: retry now allowed.");
            return false;
        }

        if (!mMediatorInitializeFinished.get()) {
            AdLog.i(LogTag.INTER, "Cache attempt failed: mediator not initialized.");
            return false;
        }

        return true;
    }
    //endregion

    //region ==================== Cache ====================
    @SuppressLint("WrongThread")
    @AnyThread
    private void cacheInterstitial() {
        if (!canCache()) {
            return;
        }

        // Clearing every scheduled timer first stops a pending retry from firing again right after
        // this immediate attempt.
        cancelPendingCache();

        // This fire-and-forget hop to the main thread means the method returns before caching
        // starts when it is called from another thread.
        if (ThreadUtils.isMainThread()) {
            cacheOnMainThread();
        } else {
            Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::cacheOnMainThread)
                    .subscribe();
        }
    }

    @SuppressLint("WrongThread")
    @AnyThread
    protected final void cacheInterstitial(int serialNumber) {
        if (!canCache()) {
            return;
        }

        // Only this serial number's timer is cancelled; other timers keep running.
        cancelPendingCache(serialNumber);

        if (ThreadUtils.isMainThread()) {
            cacheOnMainThread(serialNumber);
        } else {
            Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> cacheOnMainThread(serialNumber))
                    .subscribe();
        }
    }

    @MainThread
    protected void cacheOnMainThread() {
        // Every element whose canCache is true is cached with a null argument.
        elements().filter(Interstitial::canCache)
                .doOnNext(interstitial -> interstitial.cache(null))
                .subscribe();
    }

    @MainThread
    protected void cacheOnMainThread(int serialNumber) {
        elements().filter(interstitial -> interstitial.canCache() && interstitial.getSerialNumber() == serialNumber)
                .doOnNext(interstitial -> interstitial.cache(null))
                .subscribe();
    }

    @Override
    @AnyThread
    public final boolean isInterstitialCached(@NonNull String placement) {
        // An unknown placement returns false without querying any element.
        if (!mConfig.hasPlacement(placement)) {
            return false;
        }

        return isInterstitialCached();
    }

    @Override
    @AnyThread
    public final boolean isInterstitialCached() {
        // Returns true if any element is cached, and false through defaultIfEmpty when none is.
        // blockingFirst waits until elements() emits a cached item or completes.
        return elements()
                .map(Interstitial::isCached)
                .filter(cached -> cached)
                .defaultIfEmpty(false)
                .blockingFirst();
    }

    protected final void scheduleCache(long delay, int serialNumber) {
        synchronized (mCacheDisposableMap) {
            // Replaces any earlier timer for the same serial number. When the timer fires, on Rx's
            // timer thread, it runs the no-argument cacheInterstitial, which covers every eligible
            // element and clears all timers, this one included.
            cancelPendingCache(serialNumber);
            AdLog.v(LogTag.INTER, "Schedule cache in: " + delay);
            Disposable disposable = Completable.timer(delay, TimeUnit.MILLISECONDS)
                    .doOnComplete(this::cacheInterstitial)
                    .subscribe();
            mCacheDisposableMap.put(serialNumber, disposable);
        }
    }

    private void cancelPendingCache(int serialNumber) {
        synchronized (mCacheDisposableMap) {
            Disposable disposable = mCacheDisposableMap.remove(serialNumber);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    private void cancelPendingCache() {
        synchronized (mCacheDisposableMap) {
            // Removing through the iterator is required here, because removing from the map inside
            // the loop would break the iteration.
            Iterator<Map.Entry<Integer, Disposable>> iterator = mCacheDisposableMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Disposable disposable = iterator.next().getValue();
                disposable.dispose();
                iterator.remove();
            }
        }
    }
    //endregion

    //region ==================== Show ====================
    @SuppressLint("WrongThread")
    @Override
    public final boolean showInterstitial(@NonNull String placement) {
        AdLog.i(LogTag.INTER, "Show attempt");

        // The server and local flags are checked before the placement, cache and delay, so those
        // failures return early without the logger.
        if (!mConfig.isEnabled()) {
            AdLog.i(LogTag.INTER, "Show attempt failed: disabled on server.");
            return false;
        }

        if (!mEnabled.get()) {
            AdLog.i(LogTag.INTER, "Show attempt failed: disabled locally.");
            return false;
        }

        boolean shown = false;

        if (!mConfig.hasPlacement(placement)) {
            AdLog.i(LogTag.INTER, "Show attempt failed: placement " + placement + " disabled");
        } else if (!isInterstitialCached()) {
            AdLog.i(LogTag.INTER, "Show attempt failed: not cached.");
        } else if (delta(mLastRealShownTime) < mConfig.getDelay()) {
            AdLog.i(LogTag.INTER, "Show attempt failed: limited.");
            mLogger.logLimited(AdLimitedReason.TIME, mConfig.getDelay());
        } else if (ThreadUtils.isMainThread()) {
            // The not-shown listener is armed before showing, so a kind-3 activity event during
            // the show marks it not shown. It is disposed if the show returns false or errors, and
            // after success it stays until its single event.
            shown = Completable.fromAction(this::enableNotShownListener)
                    .andThen(showOnMainThread(placement))
                    .doOnSuccess(showResult -> {
                        if (!showResult) {
                            disableNotShownListener();
                        }
                    })
                    .doOnError(e -> disableNotShownListener())
                    .onErrorReturnItem(false)
                    .blockingGet();
        } else {
            // Arming the listener and showing both run on the main thread, while the calling
            // thread waits in blockingGet for the result.
            shown = Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::enableNotShownListener)
                    .andThen(showOnMainThread(placement))
                    .doOnSuccess(showResult -> {
                        if (!showResult) {
                            disableNotShownListener();
                        }
                    })
                    .doOnError(e -> disableNotShownListener())
                    .onErrorReturnItem(false)
                    .blockingGet();
        }

        if (shown) {
            // The timestamp is recorded only after a successful show, so failed attempts don't
            // restart the delay.
            mLastRealShownTime = now();
            return true;
        }

        return false;
    }

    @MainThread
    @NonNull
    private Single<Boolean> showOnMainThread(@NonNull String placement) {
        // show is tried on the elements in order, and firstOrError stops at the first one
        // returning true. If none succeeds, the resulting error is mapped to false.
        return elements().filter(interstitial -> interstitial.show(placement))
                .map(interstitial -> true)
                .firstOrError()
                .onErrorReturnItem(false);
    }
    //endregion

    @Override
    @NonNull
    public final Optional<Event> getShowingCreativeInfo() {
        // Returns the creative info of the first showing element, or an Optional holding null when
        // none is showing.
        return elements().filter(Interstitial::isShowing)
                .map((Function<Interstitial, Optional<Event>>) interstitial ->
                        new Optional<>(interstitial.getCreativeInfo()))
                .defaultIfEmpty(new Optional<>(null))
                .blockingFirst();
    }

    /**
     * The single source of interstitials for every operation, queried anew on each use; the
     * blocking callers need it to emit or complete.
     */
    @NonNull
    protected abstract Observable<I> elements();

}
