/*
 * Drives a banner ad made of two MoPub views held in one BannerSwitcher, changing which of them is
 * visible. Loads are scheduled as Rx timers that finish on the main thread, with at most one
 * pending at a time, and each view's listener records its result in the per-index mLoaded and
 * mLoading flags. In precache mode a SwapTimer shows the view that has loaded and reloads the
 * other one; in standard mode view 0 is loaded and each load schedules the next. show and hide
 * attach or detach the switcher in the Activity's content view and resume or suspend the timer,
 * and the ad unit switches after a configured number of impressions.
 */
package com.lorrafen.ads.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorrafen.PublicApi;
import com.lorrafen.ads.AdController;
import com.lorrafen.ads.AdType;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.MoPubManager;
import com.lorrafen.ads.R;
import com.lorrafen.ads.banner.config.BannerConfig;
import com.lorrafen.ads.network.AmazonHeaderBiddingManager;
import com.lorrafen.ads.utils.ThreadUtils;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.rx.Optional;
import com.mopub.common.util.Views;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Banner implements AdController {

    /**
     * Delay before a failed view is reloaded; it is used only while mRetryOnFail is set.
     */
    private static final long RETRY_ON_FAIL_MS = 10000;
    /**
     * Delay before another load attempt when no Activity is attached yet.
     */
    private static final long RETRY_ON_NOT_READY_MS = 2000;

    private final Context mContext;
    private final BannerAdUnitHolder mAdUnitHolder = new BannerAdUnitHolder();
    /**
     * The single pending scheduled load. Each new schedule disposes the previous one, and access
     * is synchronized because scheduling may happen off the main thread.
     */
    @Nullable
    private Disposable mLoadDisposable;
    /**
     * Emits creative info each time either view loads. Because it is a PublishSubject, a later
     * subscriber does not see earlier loads.
     */
    @NonNull
    private Subject<Optional<Event>> mLoadedSubject = PublishSubject.create();

    private Activity mActivity;
    private AmazonHeaderBiddingManager mBiddingManager;
    private BannerSwitcher mBannerSwitcher;
    private FrameLayout mContainer;

    private BannerPosition mPosition;
    /**
     * Atomic because enable and disable may be called from any thread; compareAndSet makes a
     * repeated call only log.
     */
    private final AtomicBoolean mEnabled;
    /**
     * Remembers a show or hide that came before the SwapTimer existed, so the timer created on the
     * first precache load starts only if the banner is being shown.
     */
    private boolean mCanStartTimer;
    private SwapTimer mTimer;
    /**
     * elapsedRealtime at the last onPause; onResume compares it with mExpirationTime.
     */
    private long mStoppedTime;
    private long mExpirationTime;

    //cache settings
    private boolean mIsOldUser;
    private String mPlacement;
    private boolean mPrecacheEnabled;
    /**
     * In precache mode, the swap timer interval; in standard mode, the delay before the next load
     * of view 0.
     */
    private long mPrecacheTimeShow;
    /**
     * Delay before the view that was not swapped in is reloaded.
     */
    private long mPrecacheTimeLoad;
    /**
     * Impressions counted against mSwitchBarrier; the counter is reset on session state 104.
     */
    private int mSwitchBarrier;
    private int mSwitchCounter;

    //state
    private boolean[] mLoaded;
    /**
     * Indexed like mBanners. In precache mode "loaded" means ready but not yet shown, because a
     * swap clears it.
     */
    private boolean[] mLoading;
    /**
     * True only between moveForeground and moveBackground, so failures are retried only in the
     * foreground.
     */
    private boolean mRetryOnFail;

    private MoPubView[] mBanners;
    private final BannerLogger mAdLogger;

    /**
     * Both views have autorefresh turned off, so only this class's timers refresh them. Each view
     * gets a BannerCallback bound to its index and is centered at the bottom of the switcher.
     */
    public Banner(@NonNull final Context context,
                  @NonNull AmazonHeaderBiddingManager biddingManager,
                  @NonNull final MoPubManager moPubManager) {
        mContext = context;
        mBiddingManager = biddingManager;
        mEnabled = new AtomicBoolean(false);
        mCanStartTimer = false;

        mLoaded = new boolean[2];
        mLoading = new boolean[2];
        mRetryOnFail = false;

        mPlacement = "default";
        mPosition = BannerPosition.BOTTOM;

        mBannerSwitcher = new BannerSwitcher(mContext);
        mBannerSwitcher.setInAnimation(context, android.R.anim.slide_in_left);
        mBannerSwitcher.setOutAnimation(context, android.R.anim.slide_out_right);
        mBanners = new MoPubView[2];
        mBanners[0] = new MoPubView(context);
        mBanners[1] = new MoPubView(context);

        for (int i = 0; i < mBanners.length; i++) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mBanners[i].setAutorefreshEnabled(false);
            mBanners[i].setBannerAdListener(new BannerCallback(i));
            mBannerSwitcher.addView(mBanners[i], params);
        }

        //helpers
        mAdLogger = new BannerLogger(context, this);

        initSwitchCounter();

        // The first cache attempt waits for SDK init and runs on the main thread because it
        // touches views; it still does nothing unless the banner is enabled and has ad units.
        moPubManager.getSdkInitCompletable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> cacheOnUiThread())
                .subscribe();
    }


    /**
     * Replaces the ad units and timing and pushes the current unit to both views, but does not
     * start a load itself.
     */
    public void setConfig(@NonNull BannerConfig config, boolean isOldUser) {
        mIsOldUser = isOldUser;
        mAdUnitHolder.setAdUnits(config.getFirstAdUnit(), config.getSecondAdUnit());
        mSwitchBarrier = config.getSwitchBarrier();
        mPlacement = config.getPlacement();
        mExpirationTime = config.getExpirationTime();
        mPrecacheEnabled = config.isPrecacheEnabled();
        mPrecacheTimeShow = config.getPrecacheTimeShow();
        mPrecacheTimeLoad = config.getPrecacheTimeLoad();
        syncAdUnitId();
    }

    /**
     * Both views always share one ad unit id. An empty id returns early and leaves the previous id
     * in place.
     */
    private void syncAdUnitId() {
        final String adUnitId = mAdUnitHolder.getAdUnit();
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        com.lorrafen.ads.AdLog.d(LogTag.BANNER, "set adUnitId: " + adUnitId);
        for (MoPubView banner : mBanners) {
            banner.setAdUnitId(adUnitId);
        }
    }

    /**
     * Full width, fixed height and gravity from the position. It runs on each attach, so a
     * position change takes effect at the next show.
     */
    @UiThread
    private void setBannerLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getHeight(), mPosition.getPosition());
        mBannerSwitcher.setLayoutParams(params);
    }


    public int getHeight() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.banner_height);
    }

    /**
     * A zero banner_height dimension blocks both caching and showing.
     */
    private boolean isSupported() {
        return getHeight() > 0;
    }


    /**
     * Clearing the flag stops the shown view from counting as ready again. Each swap is one
     * impression toward the ad unit switch.
     */
    @UiThread
    private void swapOnUiThread(int index) {
        com.lorrafen.ads.AdLog.d(LogTag.BANNER, "swap # " + index);
        mLoaded[index] = false;
        mBannerSwitcher.showOnly(index, false);
        incrementSwitchCounter();
        mAdLogger.logImpression(mBanners[index]);
    }

    @AnyThread
    public void enable() {
        if (mEnabled.compareAndSet(false, true)) {
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "enable");
        } else {
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "already enabled");
        }
    }

    /**
     * The pending load is cancelled at once, while the hide is posted to the main thread even when
     * disable runs there.
     */
    @AnyThread
    public void disable() {
        if (mEnabled.compareAndSet(true, false)) {
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "disable");
            cancelPendingLoad();
            Completable.complete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(this::hide)
                    .subscribe();
        } else {
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "already disabled");
        }
    }

    /**
     * Checks run in the same order as the guards in cacheOnUiThread and showOnUiThread, and
     * "unknown reason" is returned when none of them fails.
     */
    private String getUnableReason() {
        if (!isSupported()) {
            return "not supported";
        }

        if (!mEnabled.get()) {
            return "disabled locally";
        }

        if (!mAdUnitHolder.hasAdUnits()) {
            return "AD unit ID is empty";
        }

        return "unknown reason";
    }

    @UiThread
    public void onResume(Activity activity) {
        setActivity(activity);

        // Expiry applies only after at least one pause. Example: expiration 60000, paused at
        // 100000, resumed at 170000: 70000 > 60000, so both flags are cleared and the check below
        // starts a fresh load.
        if (mAdUnitHolder.hasAdUnits() && mStoppedTime > 0) {
            long now = SystemClock.elapsedRealtime();
            if (now - mStoppedTime > mExpirationTime) {
                expire();
            }
        }

        if (!mLoaded[0] && !mLoaded[1]) {
            cacheOnUiThread();
        }
    }


    @UiThread
    public void onPause(Activity activity) {
        // The pause time is recorded first so the next onResume can measure the gap.
        mStoppedTime = SystemClock.elapsedRealtime();
        cancelPendingLoad();
        setActivity(null);
        hide();
    }

    @UiThread
    private void setActivity(Activity activity) {
        mActivity = activity;

        for (MoPubView banner : mBanners) {
            banner.setActivity(activity);
        }
    }

    @NonNull
    @Override
    public Optional<Event> getShowingCreativeInfo() {
        Event info = null;
        if (mBannerSwitcher.getParent() != null) {
            int childIndex = mBannerSwitcher.getVisibleChildIndex();
            if (childIndex >= 0) {
                MoPubView child = mBanners[childIndex];
                if (child.getAdResponse() != null) {
                    info = mAdLogger.getCreativeInfo(child);
                }
            }
        }
        return new Optional<>(info);
    }

    @NonNull
    public Observable<Optional<Event>> asLoadObservable() {
        return mLoadedSubject;
    }

    public void moveForeground() {
        mRetryOnFail = true;
        mAdLogger.logMissClickIfAble();
    }

    public void moveBackground() {
        mRetryOnFail = false;
    }

    /**
     * Does nothing without an Activity or when already attached. The container is looked up as the
     * Activity's content view unless setContainer supplied one.
     */
    @UiThread
    private void attachToParentView() {
        com.lorrafen.ads.AdLog.d(LogTag.BANNER, "attach to parent view");

        if (mActivity == null || mBannerSwitcher.getParent() != null) {
            return;
        }

        if (mContainer == null) {
            mContainer = (FrameLayout) mActivity.findViewById(android.R.id.content);
        }

        setBannerLayoutParams();
        mContainer.addView(mBannerSwitcher);
    }

    @UiThread
    private void detachFromParentView() {
        com.lorrafen.ads.AdLog.d(LogTag.BANNER, "detach from parent view");

        Views.removeFromParent(mBannerSwitcher);
        // Clearing the container means the next attach looks up the content view again, even if
        // setContainer supplied one earlier.
        mContainer = null;
    }

    @AnyThread
    private synchronized void loadOnAnyThread(final int index, long delayMs) {
        com.lorrafen.ads.AdLog.v(LogTag.BANNER, "Schedule cache in: " + delayMs);
        if (!mEnabled.get()) {
            return;
        }

        cancelPendingLoad();
        mLoadDisposable = Completable.timer(delayMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> loadOnUiThread(index))
                .subscribe();
    }

    /**
     * In standard mode the loaded flag is cleared first so view 0 can reload while it is still
     * showing. If the SDK is not ready it returns without a retry, and without an Activity it
     * retries after RETRY_ON_NOT_READY_MS.
     */
    @UiThread
    private void loadOnUiThread(int index) {
        if (!mPrecacheEnabled) {
            mLoaded[index] = false;
        }

        if (!MoPubManager.isSdkInitialized()) {
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "Cache attempt failed: MoPub not initialized yet");
            return;
        }
        if (mActivity == null) {
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "Cache attempt failed: no Activity context");
            loadOnAnyThread(index, RETRY_ON_NOT_READY_MS);
            return;
        }

        if (mLoading[index] || mLoaded[index]) {
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "Cache attempt failed: already loading or loaded");
            return;
        }

        // A direct load drops any timer-scheduled one, so the same view is not requested twice.
        cancelPendingLoad();

        // Bidding keywords are fetched fresh for each request, just before loadAd.
        final String keywords = mBiddingManager.getAmazonKeywordBid(AdType.BANNER);
        mBanners[index].setKeywords(keywords);
        mLoading[index] = true;
        mBanners[index].loadAd();
        mAdLogger.logRequest();

        com.lorrafen.ads.AdLog.d(LogTag.BANNER, "load # " + index);
    }

    private synchronized void cancelPendingLoad() {
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
            mLoadDisposable = null;
        }
    }

    /**
     * Only the loaded flags are cleared; loads already in flight keep going.
     */
    @UiThread
    private void expire() {
        com.lorrafen.ads.AdLog.d(LogTag.BANNER, "expire");
        for (int i = 0; i < mLoaded.length; i++) {
            mLoaded[i] = false;
        }
    }

    private void cache() {
        if (ThreadUtils.isMainThread()) {
            cacheOnUiThread();
        } else {
            cacheOnAnyThread();
        }
    }

    @AnyThread
    private void cacheOnAnyThread() {
        Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::cacheOnUiThread)
                .subscribe();
    }

    /**
     * Precache mode loads the first view that is not loaded and that the switcher reports as
     * invisible, at most one per call. Example: child 0 visible, child 1 invisible with mLoaded[1]
     * false, so view 1 loads; if view 1 is already loaded, nothing happens. Standard mode loads
     * view 0.
     */
    @MainThread
    private void cacheOnUiThread() {
        if (!mEnabled.get() || !isSupported() || !mAdUnitHolder.hasAdUnits()) {
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "unable to cache: " + getUnableReason());
            return;
        }

        if (mPrecacheEnabled) {
            for (int i = 0; i < mBanners.length; i++) {
                if (!mLoaded[i] && mBannerSwitcher.getInvisibleChildIndex() == i) {
                    loadOnUiThread(i);
                    return;
                }
            }
        } else {
            loadOnUiThread(0);
        }
    }

    @SuppressLint("WrongThread")
    @AnyThread
    @PublicApi
    public void show() {
        // On the main thread caching and showing run directly. From any other thread both are
        // posted, caching first.
        if (ThreadUtils.isMainThread()) {
            cacheOnUiThread();
            showOnUiThread();
        } else {
            cacheOnAnyThread();
            showOnAnyThread();
        }
    }

    @AnyThread
    private void showOnAnyThread() {
        Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::showOnUiThread)
                .subscribe();
    }

    /**
     * Uses the same guard as caching. It attaches the switcher, then starts the timer or arms it
     * for when it is created.
     */
    @UiThread
    private void showOnUiThread() {
        if (!mEnabled.get() || !isSupported() || !mAdUnitHolder.hasAdUnits()) {
            com.lorrafen.ads.AdLog.w(LogTag.BANNER, "Unable to show: " + getUnableReason());
            return;
        }

        com.lorrafen.ads.AdLog.i(LogTag.BANNER, "Show: " + mPosition);

        attachToParentView();
        resumeTimer();
    }

    @SuppressLint("WrongThread")
    @AnyThread
    @PublicApi
    public void hide() {
        if (ThreadUtils.isMainThread()) {
            hideOnUiThread();
        } else {
            hideOnAnyThread();
        }
    }

    @AnyThread
    private void hideOnAnyThread() {
        Completable.complete()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::hideOnUiThread)
                .subscribe();
    }

    /**
     * There is no guard here, so hiding still works while the banner is disabled or unsupported.
     */
    @UiThread
    private void hideOnUiThread() {
        com.lorrafen.ads.AdLog.i(LogTag.BANNER, "Hide");

        detachFromParentView();
        suspendTimer();
    }

    /**
     * Stops an existing timer; if there is none yet, it disarms the pending start.
     */
    @UiThread
    private void suspendTimer() {
        if (mTimer != null) {
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "suspend swap timer");
            mTimer.stop();
        } else {
            mCanStartTimer = false;
        }
    }

    /**
     * Restarts an existing timer; if there is none yet, it arms mCanStartTimer so the first
     * precache load starts the timer.
     */
    @UiThread
    private void resumeTimer() {
        if (mTimer != null) {
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "resume swap timer");
            mTimer.start();
        } else {
            mCanStartTimer = true;
        }
    }

    @AnyThread
    @PublicApi
    public void setPosition(BannerPosition bannerPosition) {
        mPosition = bannerPosition;
    }

    public BannerPosition getPosition() {
        return mPosition;
    }

    public void setContainer(FrameLayout container) {
        mContainer = container;
    }

    public String getPlacement() {
        return mPlacement;
    }

    String getMode() {
        return mPrecacheEnabled ? "precache" : "standard";
    }

    public boolean isOldUser() {
        return mIsOldUser;
    }

    // Resets the switch counter and ad unit rotation on session state 104
    private void initSwitchCounter() {
        // Follows the state stream of every session, and after the reset it reapplies the holder's
        // current unit to both views.
        Lifecycle.asSessionObservable()
                .flatMap(Session::asObservable)
                .filter(state -> state == 104)
                .doOnNext(state -> {
                    mSwitchCounter = 0;
                    mAdUnitHolder.resetIndex();
                    syncAdUnitId();
                })
                .subscribe();
    }

    private void incrementSwitchCounter() {
        // The match must be exact, so the unit switches once per reset. With barrier 3,
        // impressions 1 and 2 do nothing, the 3rd switches, and the 4th and later do not. A
        // barrier of 0 never matches.
        if (mSwitchBarrier == ++mSwitchCounter) {
            mAdUnitHolder.switchAdUnit();
            syncAdUnitId();
        }
    }

    /**
     * Bound to one index, so each view's results update only its own slot in the flag arrays.
     */
    private final class BannerCallback extends BannerListenerAdapter {
        private final int mBannerIndex;

        private BannerCallback(int bannerIndex) {
            mBannerIndex = bannerIndex;
        }

        /**
         * Standard mode stops and drops any swap timer and, while enabled, schedules the next load
         * of view 0 and counts this load as an impression right away. Precache mode creates the
         * SwapTimer on the first load and starts it only if a show was already requested.
         */
        @Override
        public void onBannerLoaded(MoPubView banner) {
            final String network = BannerTools.getNetworkName(banner);
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "onLoaded # " + mBannerIndex + " - " + network);
            mLoading[mBannerIndex] = false;
            mLoaded[mBannerIndex] = true;
            mAdLogger.logLoaded(banner);

            mLoadedSubject.onNext(new Optional<>(mAdLogger.getCreativeInfo(banner)));

            if (!mPrecacheEnabled) {
                if (Banner.this.mTimer != null) {
                    Banner.this.mTimer.stop();
                    Banner.this.mTimer = null;
                }
                if (mEnabled.get()) {
                    loadOnAnyThread(0, mPrecacheTimeShow);
                    incrementSwitchCounter();
                    mAdLogger.logImpression(banner);
                }
            } else if (Banner.this.mTimer == null) {
                Banner.this.mTimer = new SwapTimer(mPrecacheTimeShow);
                if (mCanStartTimer) {
                    Banner.this.mTimer.start();
                }
            }
        }

        /**
         * Both flags are cleared so the slot can be loaded again; the same index is retried after
         * RETRY_ON_FAIL_MS only while in the foreground.
         */
        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "onFailed # " + mBannerIndex + " " + errorCode.name());
            mLoading[mBannerIndex] = false;
            mLoaded[mBannerIndex] = false;

            if (mRetryOnFail) {
                loadOnAnyThread(mBannerIndex, RETRY_ON_FAIL_MS);
            }

            mAdLogger.logFailed();
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
            com.lorrafen.ads.AdLog.d(LogTag.BANNER, "onClicked # " + mBannerIndex);
            mAdLogger.logClicked(banner);
        }
    }

    private final class SwapTimer extends com.lorrafen.ads.utils.Timer {

        private SwapTimer(long interval) {
            super(interval);
        }

        /**
         * With both views loaded, slot 0 is cleared without a swap, so the next step swaps to view
         * 1 and reloads view 0. With neither loaded, the step is skipped. With exactly one loaded,
         * e.g. {false, true}, it swaps to view 1 and schedules view 0 to load after
         * mPrecacheTimeLoad.
         */
        @Override
        public boolean step(int currentStep, long stepSize) {
            if (mLoaded[0] && mLoaded[1]) {
                mLoaded[0] = false;
            } else if (!mLoaded[0] && !mLoaded[1]) {
                com.lorrafen.ads.AdLog.d(LogTag.BANNER, "swap skipped");
            } else {
                for (int i = 0; i < mLoaded.length; i++) {
                    if (mLoaded[i]) {
                        swapOnUiThread(i);
                    } else {
                        loadOnAnyThread(i, mPrecacheTimeLoad);
                    }
                }
            }
            return false;
        }
    }
}
