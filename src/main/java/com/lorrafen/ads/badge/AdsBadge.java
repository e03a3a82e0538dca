/*
 * A process-wide singleton that shows a tappable badge over a game's activity once the player goes
 * idle, and uses it to offer a rewarded video. Remote config arrives through
 * registerConfigObservable, and each new config cancels running work and may restart monitoring.
 * After onGameStart, the game activity is captured and startGameMonitoring waits out a delay. It
 * then waits for an idle gap in onUserInteraction signals and shows the badge if a rewarded video
 * is cached and the game activity is in front. A click starts the video and emits multipliers on
 * the two subjects. A timeout counts as an ignore, and the ignore counts pick longer delays and
 * can turn the badge off locally. mAdsBadgeState feeds getStartDelay, so state changes must come
 * before the delay is read.
 */
package com.lorrafen.ads.badge;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrafen.PublicApi;
import com.lorrafen.ads.EBAds;
import com.lorrafen.ads.badge.config.AdsBadgeConfig;
import com.lorrafen.ads.badge.log.AdsBadgeLog;
import com.lorrafen.ads.badge.ui.AdsBadgeView;
import com.lorrafen.ads.badge.utils.ActivityUtils;
import com.lorrafen.ads.badge.utils.ImpressionTracker;
import com.lorrafen.ads.badge.utils.ScreenUtils;
import core.ConfigImpl;
import com.lorrafen.config.adapters.ConfigAdapter;
import yn.Lifecycle;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.rx2.RxConvertKt;

@SuppressWarnings("unused")
public class AdsBadge {

    /**
     * Pushed into mUserInteractionSubject; only the arrival time matters to the debounce, never
     * the value.
     */
    private static final long JUST_A_SIGNAL_VALUE = 1L;

    /**
     * Placement name used both to check that a rewarded video is cached and to show it.
     */
    private final static String REWARDED_PLACEMENT = "icon";
    /**
     * Volatile so the double-checked locking in init publishes a fully built instance.
     */
    private static volatile AdsBadge sInstance;

    /**
     * Application context used for the settings, coordinate checks and creating each badge view.
     */
    private final Application mContext;
    /**
     * Drawable for a normal badge; mBadgeX2ResId replaces it whenever mOffer2xReward is true at
     * show time.
     */
    @DrawableRes
    private int mBadgeDefaultResId = R.drawable.eb_ads_badge_icon;
    @DrawableRes
    private int mBadgeX2ResId = R.drawable.eb_ads_badge_icon_x2;

    /**
     * Screen-pixel position read once per showAdsBadge, so changing it moves only the next badge,
     * not a visible one.
     */
    private int mScreenXPos;
    private int mScreenYPos;

    /**
     * Pending wait for the resumed activity; onGameStart disposes and replaces it on each accepted
     * call.
     */
    @Nullable
    private Disposable mResumedActivityDisposable;

    /**
     * Idle-monitoring chain; while it is live, startGameMonitoring refuses to start another.
     */
    private Disposable mGameIdleDisposable;
    /**
     * Auto-hide timer; while it is live, startHideBadgeTimer does not start a second one.
     */
    private Disposable mBadgeHideDisposable;
    /**
     * Listener for the rewarded-video outcome; it is not added to mCompositeDisposable, so
     * disposeAll does not end it, only a new click or the reward event does.
     */
    private Disposable mRewardedEventsDisposable;
    @NonNull
    private WeakReference<Activity> mGameActivityRef;

    private AdsBadgeView mAdsBadgeView;
    private Typeface mTypeface;

    private final AdsBadgeSettings mSettings;
    private final AdsBadgeLogger mLogger;

    /**
     * Ignores in the current game session; reset on click and on game end, unlike the persisted
     * in-a-row count in mSettings.
     */
    private final AtomicInteger mBadgeIgnorePerOneGameCounter = new AtomicInteger();
    /**
     * Whether the next badge offers a double reward; set by getStartDelay, cleared on ignore and
     * after a reward is given.
     */
    private boolean mOffer2xReward;
    /**
     * Latest config, null until the first emission; public entry points return early while it is
     * null.
     */
    private AdsBadgeConfig mAdsBadgeConfig;

    private int mAdsBadgeState = AdsBadgeState.BADGE_IDLE;
    private int mState = State.IDLE;

    private final PublishSubject<Integer> mRewardSubject;
    private final PublishSubject<Integer> mClickSubject;
    private final PublishSubject<Long> mUserInteractionSubject;

    /**
     * Cleared (not disposed) by disposeAll, so the same container keeps collecting later
     * subscriptions.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Session state; only GAME_STARTED is tested to decide whether config and lifecycle events
     * should restart monitoring.
     */
    @IntDef({State.ERROR,
            State.IDLE,
            State.WAITING,
            State.GAME_STARTED,
            State.GAME_IDLE_MONITORING,
            State.GAME_STOPPED})
    @Retention(RetentionPolicy.SOURCE)
    private @interface State {
        int ERROR = 9;
        int IDLE = 0;
        int WAITING = 1;
        int GAME_STARTED = 2;
        int GAME_IDLE_MONITORING = 3;
        int GAME_STOPPED = 4;
    }

    /**
     * Badge state; getStartDelay branches on it and the interaction filter passes signals only in
     * BADGE_HIDDEN.
     */
    @IntDef({AdsBadgeState.BADGE_ERROR,
            AdsBadgeState.BADGE_IDLE,
            AdsBadgeState.BADGE_PREPARING,
            AdsBadgeState.BADGE_SHOWING,
            AdsBadgeState.BADGE_CLICKED,
            AdsBadgeState.BADGE_IGNORED,
            AdsBadgeState.BADGE_HIDDEN})
    @Retention(RetentionPolicy.SOURCE)
    private @interface AdsBadgeState {
        int BADGE_ERROR = 19;
        int BADGE_IDLE = 0;
        int BADGE_PREPARING = 10;
        int BADGE_SHOWING = 11;
        int BADGE_CLICKED = 12;
        int BADGE_IGNORED = 13;
        int BADGE_HIDDEN = 14;
    }

    /**
     * Subjects and the composite are built before the lifecycle and config subscriptions start,
     * because their callbacks use them; those two subscriptions are never disposed.
     */
    private AdsBadge(Application context) {
        this.mContext = context;
        this.mSettings = new AdsBadgeSettings(mContext);
        this.mLogger = new AdsBadgeLogger(mSettings);

        mRewardSubject = PublishSubject.create();
        mClickSubject = PublishSubject.create();
        mUserInteractionSubject = PublishSubject.create();
        mCompositeDisposable = new CompositeDisposable();
        mGameActivityRef = new WeakReference<>(null);

        startLifecycleMonitoring();
        registerConfigObservable();
    }

    /**
     * Returns singleton class instance
     */
    @PublicApi
    @NonNull
    public static AdsBadge getInstance() {
        // Throws until init has created the instance.
        if (sInstance == null) {
            throw new NullPointerException();
        }
        return sInstance;
    }

    /**
     * Initialization
     */
    @PublicApi
    public static AdsBadge init(Application context) {
        // Only the first call creates the instance; later calls return it and ignore their
        // argument, so a null context is rejected only on that first call.
        if (sInstance == null) {
            synchronized (AdsBadge.class) {
                if (sInstance == null) {
                    if (context == null) {
                        throw new NullPointerException();
                    }
                    sInstance = new AdsBadge(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the object at extended_params.ads.ads_badge; identical re-emissions are filtered out
     * so they do not restart monitoring, and updates are applied on the main thread.
     */
    private void registerConfigObservable() {
        ConfigAdapter<AdsBadgeConfig> adapter = new ConfigAdapter<>(AdsBadgeConfig.class);
        adapter.addJsonNode("extended_params").addJsonNode("ads").addJsonNode("ads_badge");

        RxConvertKt.asObservable(ConfigImpl.getInstance().asFlow(adapter, false), EmptyCoroutineContext.INSTANCE)
                .filter(config -> !config.equals(mAdsBadgeConfig))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::updateConfig)
                .doOnError(t -> AdsBadgeLog.e("Error on config update", t))
                .subscribe();
    }

    /**
     * Cancels all tracked work, then either ends the game (disabled config, which leaves mState
     * IDLE) or, mid-game, removes any badge and restarts monitoring with the new start delay.
     */
    private void updateConfig(@NonNull AdsBadgeConfig config) {
        AdsBadgeLog.v("AdsBadgeConfig: " + config);
        mAdsBadgeConfig = config;
        disposeAll();
        if (!mAdsBadgeConfig.isEnabled()) {
            onGameEnd();
            return;
        }

        if (mState == State.GAME_STARTED) {
            hideAdsBadgeView();
            startGameMonitoring(mAdsBadgeConfig.getStartDelay());
        }
    }

    /**
     * Set ads badge resources for default state and 2x state
     */
    @SuppressWarnings({"SameParameterValue"})
    @PublicApi
    public void setAdsBadgeResources(@DrawableRes int defaultResId, @DrawableRes int x2DrawableResId) {
        // Takes effect on the next badge shown.
        mBadgeDefaultResId = defaultResId;
        mBadgeX2ResId = x2DrawableResId;
    }

    /**
     * Set typeface for the badge view
     *
     * @param typeface Typeface
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    @PublicApi
    public void setTypeface(Typeface typeface) {
        // Applied to each new badge view; a null value is passed through as given.
        mTypeface = typeface;
    }

    /**
     * Register call when game in fullscreen mode has been started
     * call {@link AdsBadge#onGameEnd()} on fullscreen mode stop
     *
     * @param xPos x location on the screen given in screen pixels
     * @param yPos y location on the screen given in screen pixels
     */
    @PublicApi
    public void onGameStart(@Px int xPos, @Px int yPos) throws IllegalArgumentException {
        // Each guard only logs and returns: missing config, remote disable, local disable (set
        // after too many ignores), a game already running, then invalid coordinates.
        if (mAdsBadgeConfig == null) {
            AdsBadgeLog.v("AdsBadge not configured");
            return;
        }

        if (!mAdsBadgeConfig.isEnabled()) {
            AdsBadgeLog.v("AdsBadge disabled");
            return;
        }

        if(mSettings.isBadgeDisabled()){
            AdsBadgeLog.v("AdsBadge disabled locally");
            return;
        }

        if (mState == State.GAME_STARTED) {
            AdsBadgeLog.d("Game already started state");
            return;
        }

        AdsBadgeLog.v("OnGameStarted called with (%d,%d)", xPos, yPos);
        if (!ScreenUtils.validateScreenCoordinates(mContext, xPos, yPos)) {
            AdsBadgeLog.e("Must provide a valid screen coordinates");
            return;
        }

        this.mScreenXPos = xPos;
        this.mScreenYPos = yPos;
        // Set before the activity is known, so a repeat call while waiting is rejected as already
        // started.
        setState(State.GAME_STARTED);
        if (mResumedActivityDisposable != null) {
            mResumedActivityDisposable.dispose();
        }

        // Captures the first resumed activity as the game activity, then starts monitoring; badge
        // state is BADGE_IDLE here, so getStartDelay yields the start delay, and if no activity is
        // emitted monitoring never starts.
        mResumedActivityDisposable = getResumedActivity()
                .doOnSuccess(activity -> {
                    AdsBadgeLog.v("OnGameStarted on Activity: %s", activity.getClass()
                            .getSimpleName());
                    mGameActivityRef = new WeakReference<>(activity);
                })
                .ignoreElement()
                .doOnComplete(() -> {
                    final int delay = getStartDelay();
                    startGameMonitoring(delay);
                })
                .subscribe();

        // Tracked so disposeAll also cancels a still-pending wait.
        mCompositeDisposable.add(mResumedActivityDisposable);
    }

    /**
     * Register position update of game in fullscreen mode
     * Call only if game fullscreen mode is started {@link AdsBadge#onGameStart(int, int)}
     *
     * @param xPos x location on the screen given in screen pixels
     * @param yPos y location on the screen given in screen pixels
     */
    @PublicApi
    public void updateAdsBadgePosition(@Px int xPos, @Px int yPos) throws IllegalArgumentException {
        // No session check; it only validates and stores the position for the next show.
        AdsBadgeLog.v("OnPositionUpdate (%d,%d)", xPos, yPos);
        if (!ScreenUtils.validateScreenCoordinates(mContext, xPos, yPos)) {
            AdsBadgeLog.e("Must provide a valid screen coordinates");
            return;
        }
        this.mScreenXPos = xPos;
        this.mScreenYPos = yPos;
    }

    /**
     * Register call when fullscreen mode is finished
     * Do not call this until the game session ends
     */
    @PublicApi
    public void onGameEnd() {
        // With the local disable set, only tracked work is cancelled; states and the view are left
        // unchanged.
        if (mAdsBadgeConfig == null) {
            AdsBadgeLog.v("AdsBadge not configured");
            return;
        }

        if(mSettings.isBadgeDisabled()){
            AdsBadgeLog.v("AdsBadge disabled locally");
            disposeAll();
            return;
        }

        AdsBadgeLog.v("OnGameEnded ");
        // Runs before disposeAll: hiding a shown badge counts an ignore and restarts monitoring,
        // and the disposeAll below then cancels that restart.
        hideAdsBadge();

        // IDLE when reached through a remote disable in updateConfig, otherwise GAME_STOPPED.
        if(!mAdsBadgeConfig.isEnabled()){
            setState(State.IDLE);
        } else {
            setState(State.GAME_STOPPED);
        }

        // Resetting to BADGE_IDLE makes the next game's getStartDelay pick the start delay.
        setAdsBadgeState(AdsBadgeState.BADGE_IDLE);
        disposeAll();

        mBadgeIgnorePerOneGameCounter.set(0);
        mGameActivityRef.clear();
    }

    /**
     * Notify about user interactions in the game (for example taps, moves, etc)
     */
    @PublicApi
    public void onUserInteraction() {
        // Dropped unless the idle chain is subscribed, since the subject does not replay past
        // signals.
        mUserInteractionSubject.onNext(JUST_A_SIGNAL_VALUE);
    }

    @NonNull
    private Single<Activity> getResumedActivity() {
        // Takes the tracker's first resumed activity; singleOrError fails if the source completes
        // without one.
        return Lifecycle.INSTANCE.getActivityTracker().asResumedActivityObservable()
                .take(1)
                .singleOrError()
                .doOnError(throwable -> AdsBadgeLog.e("Error on getting Resumed Activity", throwable));
    }

    private Observable<Long> getUserInteractionObservable() {
        // Emits only after idleTime seconds without a new signal while the badge is hidden; for
        // example, with idleTime 5 and taps at 0, 2 and 3 s, it emits at 8 s. The idle time is
        // read when the chain is built.
        return mUserInteractionSubject
                .toFlowable(BackpressureStrategy.MISSING)
                .filter(o -> mAdsBadgeState == AdsBadgeState.BADGE_HIDDEN)
                .debounce(mAdsBadgeConfig.getIdleTime(), TimeUnit.SECONDS)
                .toObservable()
                .doOnNext(o -> AdsBadgeLog.d("idle"));
    }

    /**
     * Emits a first user interaction signal after a short delay
     */
    private void onStartMonitoringInteractionEvent() {
        // Delayed so that the flatMap in startGameMonitoring has subscribed to the subject before
        // the signal arrives; sent synchronously, it would be lost, and a player who never taps
        // would never trigger the debounce.
        Completable.timer(100, TimeUnit.MILLISECONDS)
                .doOnComplete(this::onUserInteraction)
                .subscribe();
    }

    /**
     * Returns a click observable that emits the reward multiplier post click
     */
    @PublicApi
    public Observable<Integer> asClickObservable() {
        // Emits the multiplier (1 or 2) at click time; no replay, so subscribers see only later
        // clicks.
        return mClickSubject;
    }

    /**
     * Returns a rewarded observable that emits the reward multiplier post video complete
     */
    @PublicApi
    public Observable<Integer> asRewardObservable() {
        // Emits the multiplier once the rewarded video reports its completion event; no replay.
        return mRewardSubject;
    }

    @Nullable
    private Activity getForegroundActivity() {
        return Lifecycle.INSTANCE
                .getActivityTracker()
                .getResumedActivity();
    }

    /**
     * BADGE_CLICKED is set first so that restartGameMonitoring picks the click delay and
     * hideAdsBadge does not count an ignore. The hide timer is disposed so it cannot hide later,
     * and the reward listener starts before the video is requested.
     */
    private void onAdsBadgeClick() {
        AdsBadgeLog.v("OnClick " + (mOffer2xReward ? "x2 reward" : ""));
        setAdsBadgeState(AdsBadgeState.BADGE_CLICKED);
        if (mOffer2xReward) {
            mLogger.sendClickX2();
        } else {
            mLogger.sendClick();
        }

        resetIgnoreCounters();
        if (mBadgeHideDisposable != null) {
            mBadgeHideDisposable.dispose();
        }

        restartGameMonitoring();
        hideAdsBadge();
        int rewardMultiplier = mOffer2xReward ? 2 : 1;
        mClickSubject.onNext(rewardMultiplier);
        startRewardedEventsTracker();
        EBAds.showRewardedVideo(REWARDED_PLACEMENT);
    }

    /**
     * BADGE_SHOWING is what later makes a hide count as an ignore, so a badge with no recorded
     * impression is never counted as ignored.
     */
    private void onAdsBadgeImpression() {
        AdsBadgeLog.v("OnImpression");
        setAdsBadgeState(AdsBadgeState.BADGE_SHOWING);
        if (mOffer2xReward) {
            mLogger.sendImpressionX2();
        } else {
            mLogger.sendImpression();
        }
    }

    /**
     * mOffer2xReward is cleared before the restart so that getStartDelay can set it again; for
     * example, perGame 4 and inARow 5 choose the per-game delay and a 2x offer.
     */
    private void onAdsBadgeIgnore() {
        int perGame = mBadgeIgnorePerOneGameCounter.incrementAndGet();
        int inARow = mSettings.incrementAndGetBadgeIgnoreCounter();
        AdsBadgeLog.v("OnIgnore. perGame: %d; inARow %d", perGame, inARow);
        setAdsBadgeState(AdsBadgeState.BADGE_IGNORED);
        mOffer2xReward = false;
        restartGameMonitoring();
    }

    /**
     * A delay of -1 means stop monitoring, as returned by getStartDelay for a disabled config or
     * too many ignores.
     */
    private void startGameMonitoring(long delayS) {
        if (delayS == -1) {
            return;
        }

        if (!mAdsBadgeConfig.isEnabled()) {
            return;
        }

        if(!hasConfig()){
            AdsBadgeLog.d("Cannot monitor of game idle state. Config is null");
            return;
        }

        if (mGameIdleDisposable != null && !mGameIdleDisposable.isDisposed()) {
            AdsBadgeLog.d("Game is already monitoring");
            return;
        }

        // Must be BADGE_HIDDEN, or the interaction filter drops every signal.
        setAdsBadgeState(AdsBadgeState.BADGE_HIDDEN);
        // Timer, a kick signal, the idle debounce, then cache and foreground checks before showing
        // on the main thread. With start delay 10 s and idle time 5 s and no taps, the badge
        // appears about 15.1 s later. The chain stays subscribed after showing, and the state
        // filter holds it back while the badge is up.
        mGameIdleDisposable = Observable.timer(delayS, TimeUnit.SECONDS)
                .doOnNext(o -> AdsBadgeLog.d("Game monitoring start delay is up"))
                // emit a first interaction signal shortly after the start delay
                .doOnNext(o -> onStartMonitoringInteractionEvent())
                .flatMap(o -> getUserInteractionObservable())
                .filter(o -> {
                    boolean rewardedVideoCached = EBAds.isRewardedVideoCached(REWARDED_PLACEMENT);
                    if (!rewardedVideoCached) {
                        AdsBadgeLog.d("No rewarded cached");
                    }
                    return rewardedVideoCached;
                })
                .filter(o -> {
                    boolean gameActivityValid = isGameActivityValid();
                    if (!gameActivityValid) {
                        AdsBadgeLog.d("GameActivity is not valid. Ignore show");
                    }
                    return gameActivityValid;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> AdsBadgeLog.e("Failed on idle monitoring", throwable))
                .doOnNext(o -> showAdsBadge())
                .doOnSubscribe(disposable -> AdsBadgeLog.d(String.format(Locale.getDefault(),
                        "Subscribing to game idle monitoring with start_delay: %ds",
                        delayS)))
                .subscribe();

        mCompositeDisposable.add(mGameIdleDisposable);
    }

    /**
     * Reads the delay from the current badge state, so callers set that state first; a -1 leaves
     * monitoring stopped.
     */
    private void restartGameMonitoring() {
        if (mGameIdleDisposable != null && !mGameIdleDisposable.isDisposed()) {
            mGameIdleDisposable.dispose();
        }

        final int delay = getStartDelay();
        AdsBadgeLog.v("Restart game monitoring with %ds delay", delay);
        startGameMonitoring(delay);
    }

    @MainThread
    private synchronized void showAdsBadge() {
        setAdsBadgeState(AdsBadgeState.BADGE_PREPARING);
        AdsBadgeLog.v("Attempt to show AdsBadge");
        Activity activity = mGameActivityRef.get();
        if (activity == null) {
            AdsBadgeLog.d("Game activity is null. Ignore show");
            return;
        }

        if (mAdsBadgeView != null && mAdsBadgeView.isShown()) {
            AdsBadgeLog.d("Badge is active. Ignore show");
            return;
        }

        AdsBadgeLog.v("Show AdsBadge");
        mAdsBadgeView = new AdsBadgeView(mContext);
        mAdsBadgeView.setTypeface(mTypeface);
        startClickTracker(mAdsBadgeView);
        startImpressionTracker(mAdsBadgeView);

        int drawableRes = mOffer2xReward ? mBadgeX2ResId : mBadgeDefaultResId;
        mAdsBadgeView.show(activity, drawableRes, mScreenXPos, mScreenYPos, mAdsBadgeConfig.getShowTime());

        // Does nothing if an earlier hide timer is still running.
        startHideBadgeTimer();
    }

    /**
     * A badge that reached BADGE_SHOWING and is hidden here without a click counts as ignored.
     */
    private void hideAdsBadge() {
        if (mAdsBadgeState == AdsBadgeState.BADGE_SHOWING) {
            // badge was shown but not clicked
            onAdsBadgeIgnore();
        }
        hideAdsBadgeView();
    }

    /**
     * Hides the view without counting an ignore. With no tracked visible view, it falls back to
     * removing a stray view by id. Otherwise the hide is posted to the main thread, and the field
     * and state change at once without waiting for it.
     */
    private synchronized void hideAdsBadgeView() {
        AdsBadgeLog.v("Attempt to hide AdsBadge");
        if (mAdsBadgeView == null) {
            AdsBadgeLog.d("mAdsBadgeView is null. Ignore hide");
            cleanupAdsBadgeOnHideFail();
            return;
        }

        if (!mAdsBadgeView.isShown()) {
            AdsBadgeLog.d("mAdsBadgeView is not visible. Ignore hide");
            cleanupAdsBadgeOnHideFail();
            return;
        }

        Single.just(mAdsBadgeView)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(AdsBadgeView::hide)
                .ignoreElement()
                .onErrorComplete()
                .subscribe();

        mAdsBadgeView = null;
        setAdsBadgeState(AdsBadgeState.BADGE_HIDDEN);
    }

    /**
     * Returns quietly when the game activity is gone or has no root layout.
     */
    private void cleanupAdsBadgeOnHideFail() {
        Activity activity = mGameActivityRef.get();
        if (activity == null) {
            return;
        }

        FrameLayout activityRootLayout = ActivityUtils.getActivityRootLayout(activity);
        if (activityRootLayout == null) {
            return;
        }

        // Without a tracked visible view, removes any view with the badge's id from the game activity's
        // root layout.
        View adsBadgeView = activityRootLayout.findViewById(AdsBadgeView.VIEW_ID);
        if (adsBadgeView != null) {
            activityRootLayout.removeView(adsBadgeView);
            AdsBadgeLog.d("AdsBadgeView cleanup");
        }
    }

    /**
     * True only when the stored game activity is the resumed one, by identity.
     */
    private boolean isGameActivityValid() {
        Activity gameActivity = mGameActivityRef.get();
        if (gameActivity == null) {
            return false;
        }

        return gameActivity == getForegroundActivity();
    }

    /**
     * After showTime seconds (say 8), hideAdsBadge runs on the main thread, and it counts an
     * ignore if an impression was recorded.
     */
    private void startHideBadgeTimer() {
        if (mBadgeHideDisposable != null && !mBadgeHideDisposable.isDisposed()) {
            return;
        }

        AdsBadgeLog.d("Hide timer start %ds.", mAdsBadgeConfig.getShowTime());
        mBadgeHideDisposable = Completable.timer(mAdsBadgeConfig.getShowTime(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::hideAdsBadge)
                .doOnError(throwable -> AdsBadgeLog.e("Hide timer error ", throwable))
                .subscribe();

        mCompositeDisposable.add(mBadgeHideDisposable);
    }

    /**
     * An empty result means no impression, so nothing is recorded.
     */
    private void startImpressionTracker(View view) {
        Maybe.create(ImpressionTracker.trackImpression(view))
                .doOnSuccess(aBoolean -> onAdsBadgeImpression())
                .doOnError(throwable -> AdsBadgeLog.e("Impression tracker error ", throwable))
                .subscribe();
    }

    /**
     * Replaces any earlier listener on the view.
     */
    private void startClickTracker(@NonNull View view) {
        view.setOnClickListener(v -> onAdsBadgeClick());
    }

    /**
     * Uses the offer in force when the reward arrives, then clears it.
     */
    private void giveReward() {
        int reward = mOffer2xReward ? 2 : 1;
        AdsBadgeLog.v("Give reward x%d", reward);
        mRewardSubject.onNext(reward);
        mOffer2xReward = false;
    }

    /**
     * A click resets both the session and the persisted in-a-row counts.
     */
    private void resetIgnoreCounters() {
        mBadgeIgnorePerOneGameCounter.set(0);
        mSettings.resetBadgeIgnoreCounter();
    }

    private boolean hasConfig(){
        return mAdsBadgeConfig != null;
    }

    /**
     * Replaces any earlier listener; only the first event equal to 4 gives the reward, then the
     * subscription completes.
     */
    private void startRewardedEventsTracker() {
        if (mRewardedEventsDisposable != null && !mRewardedEventsDisposable.isDisposed()) {
            mRewardedEventsDisposable.dispose();
        }

        AdsBadgeLog.v("Listen for rewarded events");
        mRewardedEventsDisposable = EBAds.asRewardedObservable()
                .filter(integer -> integer == 4)
                .take(1)
                .ignoreElements()
                .doOnComplete(this::giveReward)
                .doOnDispose(() -> AdsBadgeLog.v("Reward Observable disposed"))
                .doOnError(throwable -> AdsBadgeLog.e("Rewarded error ", throwable))
                .subscribe();
    }

    /**
     * Logs only when something is tracked; clear leaves the container reusable.
     */
    private void disposeAll(){
        if(mCompositeDisposable.size() > 0) {
            AdsBadgeLog.v("Dispose %d disposable(s)", mCompositeDisposable.size());
            mCompositeDisposable.clear();
        }
    }

    /**
     * Start delay for BADGE_IDLE, click delay after a click, and the start delay for any other
     * state except ignored or hidden. For ignored or hidden, inARow picks the tier: 2 gives
     * ignore3, 6 gives the per-game delay and a 2x offer if perGame > 3 (else ignore7), 9 gives
     * ignore10, 12 gives ignore15, and 16 disables locally and returns -1.
     */
    private int getStartDelay() {
        if (!mAdsBadgeConfig.isEnabled()) {
            return -1;
        }

        int value;
        if (mAdsBadgeState == AdsBadgeState.BADGE_IDLE) {
            AdsBadgeLog.v("Get delay time for game start");
            value = mAdsBadgeConfig.getStartDelay();
        } else if (mAdsBadgeState == AdsBadgeState.BADGE_CLICKED) {
            AdsBadgeLog.v("Get delay time for after AdsBadge clicked");
            value = mAdsBadgeConfig.getClickDelay();
        } else if (mAdsBadgeState == AdsBadgeState.BADGE_IGNORED || mAdsBadgeState == AdsBadgeState.BADGE_HIDDEN) {
            int perGame = mBadgeIgnorePerOneGameCounter.get();
            // Blocks the calling thread until the settings stream emits its first value.
            int inARow = mSettings.getBadgeIgnoreCounter().blockingFirst();
            if (perGame > 3) {
                AdsBadgeLog.v("Get delay time for more than %d times ignore in a row per one game", perGame);
            } else {
                AdsBadgeLog.v("Get delay time for %d times ignore in a row", inARow);
            }

            if (inARow <= 3) {
                value = mAdsBadgeConfig.getIgnore3delay();
            } else if (perGame > 3 && inARow <= 7) {
                value = mAdsBadgeConfig.getIgnore3PerGameDelay();
                mOffer2xReward = true;
            } else if (inARow <= 7) {
                value = mAdsBadgeConfig.getIgnore7delay();
            } else if (inARow <= 10) {
                value = mAdsBadgeConfig.getIgnore10delay();
            } else if (inARow <= 15) {
                value = mAdsBadgeConfig.getIgnore15delay();
            } else {
                mSettings.setBadgeDisabled();
                value = -1;
            }
        } else {
            AdsBadgeLog.v("Get delay time for error");
            value = mAdsBadgeConfig.getStartDelay();
        }
        return value;
    }

    @Nullable
    private View getActivityRootView() {
        Activity activity = mGameActivityRef.get();
        if (activity != null) {
            return ActivityUtils.getActivityRootLayout(activity);
        }
        return null;
    }

    /**
     * Only lifecycle events about the stored game activity matter. Code 102 during a game removes
     * the badge without counting an ignore and restarts monitoring, which is skipped if monitoring
     * is still live. Code 200 cancels tracked work and removes the badge.
     */
    private void startLifecycleMonitoring(){
        Lifecycle.INSTANCE.getActivityTracker()
                .asObservable()
                .doOnNext(lifecycleEvent -> {
                            switch (lifecycleEvent.first) {
                                case 102:
                                    Activity gameActivity = mGameActivityRef.get();
                                    if (gameActivity != null && lifecycleEvent.second == gameActivity && mState == State.GAME_STARTED) {
                                        hideAdsBadgeView();
                                        startGameMonitoring(mAdsBadgeConfig.getStartDelay());
                                    }
                                    break;
                                case 200:
                                    Activity activity = mGameActivityRef.get();
                                    if (activity != null && lifecycleEvent.second == activity) {
                                        disposeAll();
                                        hideAdsBadgeView();
                                    }
                                    break;
                                default:
                                    //no-op
                            }
                        }
                )
                .subscribe();
    }

    /**
     * Logs only real changes; setting the same value is a no-op.
     */
    private void setState(@State int state){
        if(mState != state) {
            mState = state;
            AdsBadgeLog.i("State Monitoring update: " + getStateString());
        }
    }

    private void setAdsBadgeState(@AdsBadgeState int state){
        if(mAdsBadgeState != state) {
            mAdsBadgeState = state;
            AdsBadgeLog.i("State AdsBadge update: " + getAdsBadgeStateString());
        }
    }

    /**
     * Names used only in logs; unknown values read as UNKNOWN.
     */
    private String getStateString(){
        switch (mState){
            case State.IDLE:
                return "IDLE";
            case State.WAITING:
                return "WAITING";
            case State.GAME_STARTED:
                return "GAME_STARTED";
            case State.GAME_IDLE_MONITORING:
                return "GAME_IDLE_MONITORING";
            case State.GAME_STOPPED:
                return "GAME_STOPPED";
            case State.ERROR:
                return "ERROR";
            default:
                return "UNKNOWN";
        }
    }

    private String getAdsBadgeStateString(){
        switch (mAdsBadgeState){
            case AdsBadgeState.BADGE_IDLE:
                return "BADGE_IDLE";
            case AdsBadgeState.BADGE_IGNORED:
                return "BADGE_IGNORED";
            case AdsBadgeState.BADGE_CLICKED:
                return "BADGE_CLICKED";
            case AdsBadgeState.BADGE_ERROR:
                return "BADGE_ERROR";
            case AdsBadgeState.BADGE_HIDDEN:
                return "BADGE_HIDDEN";
            case AdsBadgeState.BADGE_SHOWING:
                return "BADGE_SHOWING";
            case AdsBadgeState.BADGE_PREPARING:
                return "BADGE_PREPARING";
            default:
                return "UNKNOWN";
        }
    }
}
