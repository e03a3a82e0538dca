/*
 * Sets up one shared ad manager per process. It builds MoPub-backed banner, interstitial, rewarded
 * and native controllers, gives banner and interstitial the same Amazon bidding manager, and
 * forwards the public ad API to those controllers. Construction records the install time, replays
 * or clears a stored crash event, then blocks for up to one second for the first config. Each
 * config is applied through updateConfig, which hands every controller its section of the config.
 * Session, application and activity state streams decide when ANR tracking runs and which
 * controller callbacks fire.
 */
package com.lorrafen.ads;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.ads.analytics.SdkEvent;
import com.lorrafen.ads.analytics.SdkLogger;
import com.lorrafen.ads.analytics.config.AnalyticsConfig;
import com.lorrafen.ads.banner.BannerController;
import com.lorrafen.ads.banner.BannerControllerExt;
import com.lorrafen.ads.banner.BannerPosition;
import com.lorrafen.ads.banner.MoPubBannerController;
import com.lorrafen.ads.config.AdsConfig;
import com.lorrafen.ads.config.AdsConfigDeserializerV1;
import com.lorrafen.ads.fullscreen.FullscreenAdController;
import com.lorrafen.ads.fullscreen.FullscreenAdControllerImpl;
import com.lorrafen.ads.interstitial.InterstitialController;
import com.lorrafen.ads.interstitial.InterstitialControllerExt;
import com.lorrafen.ads.interstitial.mopub.MoPubInterstitialController;
import com.lorrafen.ads.mopub.MoPubManager;
import com.lorrafen.ads.nativead.MoPubNativeController;
import com.lorrafen.ads.nativead.NativeController;
import com.lorrafen.ads.nativead.NativeControllerExt;
import com.lorrafen.ads.nativead.NativeLoadListener;
import com.lorrafen.ads.nativead.NativeType;
import com.lorrafen.ads.network.AmazonHeaderBiddingManager;
import com.lorrafen.ads.rewarded.RewardedController;
import com.lorrafen.ads.rewarded.RewardedControllerExt;
import com.lorrafen.ads.rewarded.mopub.MoPubRewardedController;
import com.lorrafen.ads.settings.Settings;
import com.lorrafen.ads.utils.AnrDetector;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.config.Config;
import com.lorrafen.lanvitec.LanviTec;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.rate.RateManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class AdsManager implements BannerController, InterstitialController, RewardedController, NativeController {
    /**
     * Volatile so that init's double-checked locking publishes a fully built instance to threads
     * that read it without taking the lock.
     */
    private static volatile AdsManager sInstance;
    /**
     * Null only while the constructor runs. The blocking read in registerConfig always stores a
     * value, falling back to AdsConfig.empty(), so getAnalyticsConfig never sees null on a
     * published instance.
     */
    private AdsConfig mConfig;

    @NonNull
    private MoPubManager mMoPubManager;

    @NonNull
    private BannerControllerExt mBannerController;
    @NonNull
    private InterstitialControllerExt mInterstitialController;
    @NonNull
    private RewardedControllerExt mRewardedController;
    @NonNull
    private NativeControllerExt mNativeController;

    @NonNull
    private AmazonHeaderBiddingManager mBiddingManager;
    @NonNull
    private Settings mSettings;

    @NonNull
    private FullscreenAdController mFullscreenAdController;

    /**
     * Holds the ANR tracking subscription of the current active session. registerLifecycle clears
     * it when the session becomes inactive, and the container stays usable for the next session.
     */
    @NonNull
    private CompositeDisposable mSessionDisposable = new CompositeDisposable();

    /**
     * Returns null until init has run once.
     */
    public static AdsManager instance() {
        return AdsManager.sInstance;
    }

    /**
     * Only the first call creates the manager. Later calls return at once and their context and
     * MoPubManager are ignored.
     */
    public static void init(@NonNull Context context,
                            @NonNull MoPubManager moPubManager) {
        if (sInstance == null) {
            synchronized (AdsManager.class) {
                if (sInstance == null) {
                    sInstance = new AdsManager(context, moPubManager);
                }
            }
        }
    }

    /**
     * Every controller must exist before registerConfig, because updateConfig calls setConfig on
     * all of them. The bidding manager is built first because the banner and interstitial
     * controllers take it as an argument.
     */
    private AdsManager(@NonNull Context context, @NonNull MoPubManager moPubManager) {
        mMoPubManager = moPubManager;
        mSettings = Settings.getInstance();
        // The install time is written only on first launch, so later launches keep the original
        // timestamp.
        if (mSettings.isFirstLaunch()) {
            mSettings.saveNewInstallTime(System.currentTimeMillis());
        }

        mBiddingManager = new AmazonHeaderBiddingManager(context);

        mBannerController = new MoPubBannerController(context, mBiddingManager, mMoPubManager);

        mInterstitialController = new MoPubInterstitialController(context, mMoPubManager, Lifecycle.getInstance(),
                mBiddingManager);
        mRewardedController = new MoPubRewardedController(context, mMoPubManager, Lifecycle.getInstance());
        mNativeController = new MoPubNativeController(context, mMoPubManager);

        // Gets this manager while the constructor is still running, before config and lifecycle
        // streams are registered.
        mFullscreenAdController = new FullscreenAdControllerImpl(this, LanviTec.getInstance(), RateManager.getInstance());

        // Crash tracking runs before config registration, so the stored crash event is read before
        // the blocking config wait.
        startCrashTracking();
        registerConfig();
        registerLifecycle();
    }

    @MainThread
    private void registerConfig() {
        // refCount(2) connects to the config source only after two subscribers have joined: the
        // update stream below and the blocking first read. The fallback item for
        // onErrorReturnItem is chosen when this chain is built. At that point mConfig is still
        // null, so an error always yields AdsConfig.empty(), and the stream then completes with no
        // further updates.
        final Observable<AdsConfig> configObservable =
                Config.getInstance()
                        .asConfigObservable(AdsConfig.class, new AdsConfigDeserializerV1())
                        .subscribeOn(Schedulers.computation())
                        .onErrorReturnItem(mConfig == null ? AdsConfig.empty() : mConfig)
                        .publish()
                        .refCount(2);

        // This must subscribe before the blocking read. The blocking read is the second
        // subscriber, and its subscription triggers the connection. The filter drops the item that
        // the blocking read already applied, so only configs not yet applied reach updateConfig, on
        // the main thread.
        configObservable
                .observeOn(AndroidSchedulers.mainThread())
                .filter(config -> config != mConfig)
                .doOnNext(this::updateConfig)
                .subscribe();
        // wait up to one second for the first config, falling back to an empty one
        updateConfig(configObservable.timeout(1, TimeUnit.SECONDS)
                .onErrorReturnItem(AdsConfig.empty())
                .blockingFirst());
    }

    /**
     * mConfig is assigned before the controllers are updated, so the identity filter in
     * registerConfig compares later emissions with the config just applied. Banner, interstitial
     * and rewarded also receive the isOldUser flag, while native receives only its own section.
     */
    @MainThread
    private void updateConfig(AdsConfig config) {
        mConfig = config;

        mBiddingManager.setConfig(mConfig.getAmazonConfig());

        mBannerController.setConfig(mConfig.getBannerConfig(), mConfig.isOldUser());
        mInterstitialController.setConfig(mConfig.getInterstitialConfig(), mConfig.isOldUser());
        mRewardedController.setConfig(mConfig.getRewardedConfig(), mConfig.isOldUser());
        mNativeController.setConfig(mConfig.getNativeConfig());
    }

    /**
     * Reads whichever config updateConfig applied last.
     */
    public AnalyticsConfig getAnalyticsConfig() {
        return mConfig.getAnalyticsConfig();
    }

    /**
     * On each AnrDetector emission, checks interstitial, then rewarded, then banner, and clones
     * the first present creative info as an ad_anr event. For example, if only rewarded reports a
     * creative, its info is sent. With none present, firstOrError fails and an ad_anr event typed
     * NO_AD is sent instead. The current app screen is added, and the event is sent synchronously
     * inside doOnNext on a computation thread.
     */
    private Disposable startAnrTracking() {
        return AnrDetector.create()
                .subscribeOn(Schedulers.computation())
                .doOnNext(
                        o -> Observable.just(mInterstitialController, mRewardedController, mBannerController)
                                .map(AdController::getShowingCreativeInfo)
                                .filter(optionalEvent -> !optionalEvent.isEmpty())
                                .map(optionalEvent -> optionalEvent.get().clone(SdkEvent.ad_anr))
                                .firstOrError()
                                .onErrorReturnItem(Event.newBuilder(SdkEvent.ad_anr).set(EventParam.type, AdType.NO_AD))
                                .map(eventBuilder -> eventBuilder.set(EventParam.screen, SdkLogger.getAppScreen()).build())
                                .blockingGet()
                                .send(Analytics.getInstance())
                )
                .subscribe();
    }

    /**
     * Single.just evaluates extractEvent right away on the calling thread. Only the later steps
     * move to a computation thread.
     */
    private void startCrashTracking() {
        // If the background flag saved by the session stream below is set, nothing is sent.
        // Otherwise an ad_crash event goes to the "adjust" service, cloned from the stored event
        // or typed NO_AD when none is stored. onErrorComplete drops any failure so construction is
        // unaffected.
        Single.just(mSettings.extractEvent(SdkEvent.ad_crash.name()))
                .subscribeOn(Schedulers.computation())
                .filter(event -> !mSettings.extractHasBackgroundEvent())
                .map(optionalEvent -> optionalEvent.isEmpty() ? Event.newBuilder(SdkEvent.ad_crash).set(
                        EventParam.type,
                        AdType.NO_AD) : optionalEvent.get()
                        .clone(SdkEvent.ad_crash))
                .map(eventBuilder -> eventBuilder.setService("adjust").build())
                .doOnSuccess(event -> Analytics.getInstance().onEvent(event))
                .onErrorComplete()
                .subscribe();

        // When no session is active at subscription, the first emission is skipped. Session types
        // 101 and 103 count as active, and the flag is saved as the inverse of that, only when it
        // changes.
        Lifecycle.asSessionObservable()
                .flatMap(Session::asObservable)
                .observeOn(Schedulers.computation())
                .skip(Lifecycle.asSessionTracker().isSessionActive() ? 0 : 1)
                .map(type -> type == 101 || type == 103)
                .distinctUntilChanged()
                .doOnNext(value -> mSettings.setHasBackgroundEvent(!value))
                .subscribe();

        ((MoPubBannerController) mBannerController).asLoadObservable()
                .observeOn(Schedulers.io())
                .doOnNext(optionalEvent -> {
                    // Keeps the stored ad_crash event in step with the banner's latest load state
                    // on the io scheduler. An empty item removes it and a present one overwrites
                    // it, so the next launch's check above reads the latest value.
                    if (optionalEvent.isEmpty()) {
                        mSettings.removeEvent(SdkEvent.ad_crash.name());
                    } else {
                        mSettings.saveEvent(SdkEvent.ad_crash.name(), optionalEvent.get());
                    }
                })
                .subscribe();
    }

    /**
     * Registers three independent lifecycle subscriptions. They are never disposed, so they run
     * for the life of the process.
     */
    private void registerLifecycle() {
        Lifecycle.asSessionObservable()
                .flatMap(Session::asObservable)
                .doOnNext(type -> {
                    // Type 104 closes the ad screen before the active mapping, whatever the
                    // previous state was.
                    if (type == 104) {
                        AdNetwork.closeAdScreen();
                    }
                })
                .map(type -> type == 101 || type == 103)
                .distinctUntilChanged()
                .doOnNext(isActive -> {
                    // distinctUntilChanged makes sure each active period starts exactly one ANR
                    // tracker. Clearing disposes it when the session turns inactive.
                    if (isActive) {
                        mSessionDisposable.add(startAnrTracking());
                    } else {
                        mSessionDisposable.clear();
                    }
                })
                .subscribe();

        Lifecycle.asApplicationTracker()
                .asObservable(true)
                .doOnNext(state -> {
                    // State 100 sends all four controllers to the background and 101 brings them
                    // to the foreground. Any other state is ignored.
                    switch (state) {
                        case 100:
                            mBannerController.moveBackground();
                            mInterstitialController.moveBackground();
                            mRewardedController.moveBackground();
                            mNativeController.moveBackground();
                            break;
                        case 101:
                            mBannerController.moveForeground();
                            mInterstitialController.moveForeground();
                            mRewardedController.moveForeground();
                            mNativeController.moveForeground();
                            break;
                    }
                })
                .subscribe();

        Lifecycle.asActivityObservable()
                .filter(activityState -> AdNetwork.isClientActivity(activityState.second))
                .doOnNext(activityState -> {
                    // Only activities accepted by AdNetwork.isClientActivity get here. Rewarded
                    // receives every lifecycle step, banner and native only resume and pause, and
                    // unlisted codes are ignored.
                    switch (activityState.first) {
                        case 100:
                            mRewardedController.onCreate(activityState.second);
                            break;
                        case 101:
                            mRewardedController.onStart(activityState.second);
                            break;
                        case 102:
                            mBannerController.onResume(activityState.second);
                            mNativeController.onResume(activityState.second);
                            mRewardedController.onResume(activityState.second);
                            break;
                        case 200:
                            mBannerController.onPause(activityState.second);
                            mNativeController.onPause(activityState.second);
                            mRewardedController.onPause(activityState.second);
                            break;
                        case 201:
                            mRewardedController.onStop(activityState.second);
                            break;
                        case 202:
                            mRewardedController.onDestroy(activityState.second);
                            break;
                    }
                })
                .subscribe();
    }

    @NonNull
    public FullscreenAdController getFullscreenAdController() {
        // Built once in the constructor and never replaced.
        return mFullscreenAdController;
    }

    /**
     * Banner methods
     */

    @AnyThread
    @Override
    public void enableBanner() {
        // This and the public ad methods below pass their arguments and results through unchanged
        // to the matching controller, so their thread rules and return values come from that
        // controller.
        mBannerController.enableBanner();
    }

    @AnyThread
    @Override
    public void disableBanner() {
        mBannerController.disableBanner();
    }

    @AnyThread
    @NonNull
    @Override
    public Observable<Boolean> isBannerEnabled() {
        // Hands back the controller's own observable, not a copy or a wrapped stream.
        return mBannerController.isBannerEnabled();
    }

    @AnyThread
    @Override
    public void showBanner(@NonNull BannerPosition bannerPosition, @Nullable FrameLayout container) {
        // A null container is passed to the controller unchanged.
        mBannerController.showBanner(bannerPosition, container);
    }

    @AnyThread
    @Override
    public void hideBanner() {
        mBannerController.hideBanner();
    }

    @AnyThread
    @Override
    public int getBannerHeight() {
        // The value comes entirely from the banner controller, whatever its current state.
        return mBannerController.getBannerHeight();
    }

    /**
     * Interstitials methods
     */

    @AnyThread
    @Override
    public void enableInterstitial() {
        mInterstitialController.enableInterstitial();
    }

    @AnyThread
    @Override
    public void disableInterstitial() {
        mInterstitialController.disableInterstitial();
    }

    @AnyThread
    @NonNull
    @Override
    public Observable<Boolean> isInterstitialEnabled() {
        // Same as the other enabled streams: the controller's observable, returned as is.
        return mInterstitialController.isInterstitialEnabled();
    }

    @AnyThread
    @NonNull
    @Override
    public Observable<Integer> asInterstitialObservable() {
        return mInterstitialController.asInterstitialObservable();
    }

    @AnyThread
    @Override
    public boolean isInterstitialCached() {
        // Checks without a placement. The overload below checks a specific placement id.
        return mInterstitialController.isInterstitialCached();
    }

    @AnyThread
    @Override
    public boolean isInterstitialCached(@NonNull String placementId) {
        return mInterstitialController.isInterstitialCached(placementId);
    }

    @AnyThread
    @Override
    public boolean showInterstitial(@NonNull String placementId) {
        // Returns the controller's result of the show attempt.
        return mInterstitialController.showInterstitial(placementId);
    }

    /**
     * RewardedVideo methods
     */

    @AnyThread
    @Override
    public void enableRewardedVideo() {
        mRewardedController.enableRewardedVideo();
    }

    @AnyThread
    @Override
    public void disableRewardedVideo() {
        mRewardedController.disableRewardedVideo();
    }

    @AnyThread
    @NonNull
    @Override
    public Observable<Boolean> isRewardedEnabled() {
        return mRewardedController.isRewardedEnabled();
    }

    @AnyThread
    @NonNull
    @Override
    public Observable<Integer> asRewardedObservable() {
        return mRewardedController.asRewardedObservable();
    }

    @AnyThread
    @Override
    public boolean isRewardedVideoCached(@NonNull String placementId) {
        // Checks a specific placement, while the overload below takes none.
        return mRewardedController.isRewardedVideoCached(placementId);
    }

    @AnyThread
    @Override
    public boolean isRewardedVideoCached() {
        return mRewardedController.isRewardedVideoCached();
    }

    @AnyThread
    @Override
    public boolean showRewardedVideo(@NonNull String placementId) {
        // Returns the controller's result of the show attempt.
        return mRewardedController.showRewardedVideo(placementId);
    }

    /**
     * Native ads methods
     */

    @AnyThread
    @Override
    public void enableNative() {
        mNativeController.enableNative();
    }

    @AnyThread
    @Override
    public void disableNative() {
        mNativeController.disableNative();
    }

    /**
     * Marked main thread, unlike the any-thread methods above, because it returns a View.
     */
    @MainThread
    @Nullable
    @Override
    public View getNativeAdView(@NonNull NativeType nativeType, @NonNull String placementId) {
        return mNativeController.getNativeAdView(nativeType, placementId);
    }

    @MainThread
    @Override
    public void loadNative(@NonNull NativeType nativeType, @NonNull String placementId, @NonNull NativeLoadListener nativeLoadListener) {
        // Load results go to the given listener rather than through a return value.
        mNativeController.loadNative(nativeType, placementId, nativeLoadListener);
    }
}
