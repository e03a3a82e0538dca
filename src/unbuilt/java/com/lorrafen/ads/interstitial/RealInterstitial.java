/*
 * Drives one MoPub interstitial through enabling, caching, loading and showing on the UI thread,
 * and tags its logs with a per-instance serial number. enable() and setConfig() start caching: it
 * waits for the first client activity, builds a fresh MoPubInterstitial, then loads it with an
 * Amazon bid keyword. The inner listener turns SDK callbacks into integer events on a subject,
 * plus logging and retries. mCanCache keeps cache attempts from overlapping, while mShowing and
 * mImpressionReported let lifecycle-tracker values and a not-shown watcher stand in for missed SDK
 * callbacks without reporting twice. Showing passes the base class's time limit before reaching
 * performShow().
 */
package com.lorrafen.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.lorrafen.PublicApi;
import com.lorrafen.ads.AdController;
import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.AdType;
import com.lorrafen.ads.MoPubManager;
import com.lorrafen.ads.analytics.AdLimitedReason;
import com.lorrafen.ads.analytics.SdkLogger;
import com.lorrafen.ads.network.AmazonHeaderBiddingManager;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.rx.Optional;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static com.lorrafen.ads.LogTag.INTER;

/**
 * 实现
 */
public final class RealInterstitial extends TimeLimitedInterstitial implements AdController{
	/**
	 * Used only after a load failure, and only while mRetryOnFail has been set by
	 * moveForeground().
	 */
	private static final long RETRY_ON_FAIL_MS = 10000L; //加载失败10秒重试
	/**
	 * Used when loadOnUiThread() finds the MoPub SDK not yet initialized; the 2 s retry repeats
	 * until it is.
	 */
	private static final long RETRY_ON_NOT_READY_MS = 2000L; //未初始化2秒重试
	//实例序号生成器
	private static final AtomicInteger sNextSerialNumber = new AtomicInteger(1);
	
	/**
	 * Taken from sNextSerialNumber in the constructor, so the first instance gets 1, which
	 * getType() reports as "main".
	 */
	private final int mSerialNumber;
	/**
	 * The listener pushes 1 on load, 2 on impression, 3 on click and 5 on dismissal; values are
	 * not replayed, which asObservable() makes up for with the load value.
	 */
	private final PublishSubject<Integer> mCallbackSubject;
	private final InterstitialLogger mAdLogger;
	@Nullable
	private MoPubInterstitial mInterstitial;
	@NonNull
	private InterstitialListener mInterstitialListener;//不可赋空
	@Nullable
	private String mAdUnit;
	@Nullable
	private String mLogPrefix;
	
	/**
	 * Set by moveForeground() and cleared by moveBackground(); it starts false, so failures before
	 * the first foreground call are not retried.
	 */
	private boolean mRetryOnFail;   //是否重试
	/**
	 * Cleared when a cache attempt starts, and set again when the SDK is not ready, a load fails
	 * or the ad is dismissed, so only one attempt runs at a time.
	 */
	private boolean mCanCache;      //是否允许缓存
	@NonNull
	private AtomicBoolean mEnabled; //原子操作停用和启用
	@Nullable
	private Disposable mCacheDisposable;
	@Nullable
	private MoPubErrorCode mLastErrorCode;
	/**
	 * True from a successful show() until a dismissal is handled; updateRewardedState and
	 * onInterstitialDismissed ignore events while it is false.
	 */
	private boolean mShowing;       //是否显示中
	/**
	 * Keeps onInterstitialShown from logging and emitting more than once per showing, whether the
	 * SDK calls it or updateRewardedState does.
	 */
	private boolean mImpressionReported;
	@Nullable
	private Disposable mNotShownDisposable;
	private boolean mIsOldUser;
	
	//----------------------------------------
	//亚马逊头部竞价
	private AmazonHeaderBiddingManager mBiddingManager;

	/**
	 * Each lifecycle-tracker value is delayed 500 ms inside concatMap, so the values reach
	 * updateRewardedState on the main thread in order and at least 500 ms apart.
	 */
	public RealInterstitial (@NonNull Context context, @NonNull AmazonHeaderBiddingManager manager) {
		mBiddingManager = manager;
		mSerialNumber = sNextSerialNumber.getAndIncrement(); // 分配序号
		mEnabled = new AtomicBoolean(false);
		mCallbackSubject = PublishSubject.create();//PublishSubject 发布监听者 接收出版商的数据
		mCanCache = true;
		mRetryOnFail = false;
		mAdLogger = new InterstitialLogger(context, this);
		mInterstitialListener = new InterstitialListener();
		
		//rx监听 监听信号
		AdNetwork.getAdLifecycleTracker()
		         .concatMap(id -> Observable.just(id).delay(500, TimeUnit.MILLISECONDS)) // concatMap()合并操作符
		         .observeOn(AndroidSchedulers.mainThread()) //此处处理在Observer的push每一条值在UI线程中处理
		         .doOnNext(state -> updateRewardedState(state)) //当每一个Observer进行注册到订阅就会被触发
		         .subscribe(); //订阅
	}
	
	//设置广告配置
	public void setConfig(boolean isOldUser, @NonNull String adUnit, long showTimeoutMs) {
		// An empty unit is ignored, and any earlier unit stays in place.
		if (TextUtils.isEmpty(adUnit)) return;		//判空
		// Only the first non-empty unit triggers a fetch; later calls just retarget the existing
		// instance.
		final boolean needToFetch = mAdUnit == null; //是否首次设置广告单元
		mIsOldUser = isOldUser;
		mAdUnit = adUnit;
		setShowTimeout(showTimeoutMs);
		
		if (mInterstitial != null) {
			mInterstitial.getView().setAdUnitId(mAdUnit);
		}
		
		// While disabled, caching is left for enable() to start.
		if (needToFetch && mEnabled.get()) {
			cache();
		}
	}
	
	/**
	 * Observable用于在订阅时发送已缓存的插页广告。
	 *
	 * @return rx观察对象
	 */
	@AnyThread
	@PublicApi
	@NonNull
	public Observable<Integer> asObservable() {
		// Checked at subscription time, so a subscriber that arrives after an ad finished loading
		// still gets the 1 it missed on the subject.
		Observable<Integer> immediateLoadedObservable = Observable.create(emitter -> {
			if (isCached()) emitter.onNext(1);
			emitter.onComplete();
		});
		return mCallbackSubject.mergeWith(immediateLoadedObservable); //合并，将多个Observable的发射物组合在一个单一发射物
	}
	
	/**
	 * 获取有关显示的广告的信息。
	 *
	 * @return 一个事件，带有显示中广告的信息，如果广告未在显示，则为空。
	 */
	@NonNull
	@Override
	public Optional<Event> getShowingCreativeInfo(){
		Event creativeInfo = null;
		// Gives an empty Optional when no instance exists or nothing is showing.
		if (mInterstitial != null && isShowing()) {
			creativeInfo = mAdLogger.getCreativeInfo(mInterstitial);
		}
		return new Optional<>(creativeInfo);
	}
	
	@Override
	protected void logLimited(AdLimitedReason reason, long timeoutSeconds){
		mAdLogger.logLimited(reason, timeoutSeconds);
	}
	
	@Override
	protected String getLogPrefix(){
		if (mLogPrefix == null) {
			// Built once and reused; for serial number 3 the prefix is "[3] ".
			mLogPrefix = "[" + mSerialNumber + "] ";
		}
		return mLogPrefix;
	}
	
	public String getType(){
        // Only the first instance created in the process, serial number 1, is "main"; every later
        // one is "fast".
        return mSerialNumber == 1 ? "main" : "fast";
	}
	
	/**
	 * 应用回到前台时允许失败重试并尝试加载广告。
	 */
	public void moveForeground (){
		// Loads directly while enabled. If there is no instance and the SDK is ready, nothing happens here.
		mAdLogger.logMissClickIfAble();
		// loadOnUiThread() is called directly rather than through cache(), so the mCanCache gate
		// is not consulted here.
		mRetryOnFail = true;
		if (mEnabled.get()) {
			loadOnUiThread();
		}
	}

	/**
	 * 应用进入后台时停止重试并取消挂起的缓存。
	 */
	public void moveBackground (){
		// Cleared before cancelling, so a failure that arrives after this point schedules no
		// retry.
		mRetryOnFail = false;
		cancelPendingCache();
	}
	
	/**
	 * 在UI线程创建一个新的{@link MoPubInterstitial}。
	 *
	 * @param activity 客户端活动指出广告工作。
	 */
	@UiThread
	private void cacheOnUiThread (@Nullable Activity activity) {
		AdLog.d(INTER, getLogPrefix() + "cache");
		
		//如果有 则销毁原有的订阅
		if (mCacheDisposable != null) {
			mCacheDisposable.dispose();
			mCacheDisposable = null;
		}
		
		// The previous instance is destroyed so the new one starts with the current ad unit and
		// listener.
		if (mInterstitial != null) {
			mInterstitial.destroy();
		}
		
		if (activity != null) {
			mInterstitial = new MoPubInterstitial(activity, mAdUnit);
			mInterstitial.setInterstitialAdListener(mInterstitialListener);
		}
	}
	
	/**
	 * @return 如果已通过{@link #enable enable()}启用且已设置广告单元，则为true。
	 */
	@Override
	public boolean isEnabled(){
		// Stays false after enable() until setConfig() supplies a non-empty unit.
		return mEnabled.get() && !TextUtils.isEmpty(mAdUnit);
	}
	
	/**
	 * 启用插页式广告。
	 */
	@Override
	public void enable(){
		// compareAndSet turns a repeated enable() into a no-op that only logs a warning.
		if (mEnabled.compareAndSet(false, true)) { //更改原子变量
			AdLog.i(INTER, getLogPrefix() + "Enable");
			mCanCache = true;
			// Any delayed retry is dropped and replaced by an immediate attempt; mCanCache is
			// reset first so the gate cannot block it.
			cancelPendingCache();
			cache();
		} else {
			AdLog.w(INTER, getLogPrefix() + "Already enabled");
		}
	}
	
	/**
	 * 禁用插页式广告。
	 */
	@Override
	public void disable(){
		if (mEnabled.compareAndSet(true, false)) {
			AdLog.i(INTER, getLogPrefix() + "Disable");
			// Blocks further cache attempts until enable() resets the flag; an instance that is
			// already loaded is kept.
			mCanCache = false;
			cancelPendingCache();
		} else {
			AdLog.w(INTER, getLogPrefix() + "Already disabled");
		}
	}
	
	/**
	 * 在UI线程等待客户端活动后创建新插页式广告实例并加载。
	 */
	@Override
	protected void cacheOnUiThread(){
		AdLog.v(INTER, getLogPrefix() + "Cache attempt");
		if (TextUtils.isEmpty(mAdUnit)) {
			AdLog.i(INTER, "Cache attempt failed: no adUnit.");
			return;
		}
		
		if (!mEnabled.get()) {
			AdLog.i(INTER, "Cache attempt failed: disabled locally.");
			return;
		}
		
		if (!mCanCache) {
			AdLog.i(INTER, "Cache attempt failed: already loading or loaded.");
			return;
		}
		
		// Cleared before subscribing, so a second call made while waiting for an activity stops at
		// the check above.
		mCanCache = false;
		mCacheDisposable = AdNetwork.getClientActivityTracker()
		                            .take(1L) //只响应第一次时间 take(1L)
		                            .doOnNext(activity -> { //doOnNext每一次注册信号时从头执行一次
			                            cacheOnUiThread(activity);
			                            loadOnUiThread();
		                            }).subscribe();
	}
	
	/**
	 * 加载指定广告。
	 */
	@UiThread
	@Override
	protected void loadOnUiThread () {
		// Reopens the gate and schedules a full cache attempt in 2 s, which also recreates the
		// instance.
		if (!MoPubManager.isSdkInitialized()) {
			AdLog.d(INTER, "MoPub not initialized yet.");
			mCanCache = true;
			cacheOnAnyThread(RETRY_ON_NOT_READY_MS);
			return;
		}
		//已就绪的广告不再重复加载
		if (mInterstitial != null && !mInterstitial.isReady()) {
			AdLog.d(INTER, getLogPrefix() + "load");
			//设置亚马逊头部竞价关键词
			String keyword = mBiddingManager.getAmazonKeywordBid(AdType.INTERSTITIAL);
			mInterstitial.setKeywords(keyword);
			mInterstitial.load();
			mAdLogger.logRequest();
		}
	}
	
	/**
	 * @return 如果这个广告订阅是在显示状态，则为true。
	 */
	public boolean isShowing(){
		return mShowing;
	}

	/**
	 * @return 广告已加载就绪时为true。
	 */
	public boolean isCached(){
		return mInterstitial != null && mInterstitial.isReady();
	}
	
	@Override
	protected boolean performShow(){
		// Logs the demand first, then either the cached path or a failure named after the last
		// load error, or "other" when no load has failed yet.
		mAdLogger.logNeeded();
		if (isCached()) {
			mAdLogger.logNeededCached();
			// Armed before show() so that a dismissal can be simulated if the ad never appears; it
			// is disarmed if show() returns false or when onInterstitialShown runs.
			enableNotShownListener();
			if (mInterstitial.show()) {
				mShowing = true;
				mImpressionReported = false;
				return true;
			} else {
				mShowing = false;
				disableNotShownListener();
			}
		} else {
			mAdLogger.logNeededFailed(mLastErrorCode == null ? "other" : mLastErrorCode.name());
		}
		return false;
	}
	
	/**
	 * 根据广告生命周期状态修正显示状态
	 * @param rewardedState 目前的
	 */
	private void updateRewardedState (int rewardedState) {
		if (mInterstitial == null || !mShowing) return;  //插页没初始化 或未在显示 不处理任何东西
		
		// Both branches go through the listener's own guards, so a value that arrives after the
		// SDK's callback changes nothing.
		if (rewardedState == 101 && !mImpressionReported) { //状态显示，尚未上报展示
			AdLog.d(INTER, "Fix state: SHOWN");
			mInterstitialListener.onInterstitialShown(mInterstitial); //显示成功
			
		} else if (rewardedState == 102) { //关闭
			AdLog.d(INTER, "Fix state: CLOSED");
			mInterstitialListener.onInterstitialDismissed(mInterstitial); //消失
		}
	}
	
	/**
	 * 开始显示去检测状态
	 */
	private void enableNotShownListener(){
		// Treats the first value from getClientActivityTracker(3) as a dismissal, which resets
		// mShowing and starts a new cache.
		mNotShownDisposable = AdNetwork.getClientActivityTracker(3)
                                       .take(1L)
                                       .doOnNext(activity -> {
	                                       AdLog.d(INTER, "Fix state: NOT SHOWN");
	                                       mInterstitialListener.onInterstitialDismissed(mInterstitial);
                                       }).subscribe();
	}
	
	/**
	 * 停止侦听状态未显示
	 */
	private void disableNotShownListener(){
		if (mNotShownDisposable != null) {
			mNotShownDisposable.dispose();
			mNotShownDisposable = null;
		}
	}

	/**
	 * Maps each SDK callback to logging, a subject event and updates to the shared gate and
	 * showing flags.
	 */
	private final class InterstitialListener extends InterstitialListenerAdapter {

		@Override
		public void onInterstitialLoaded(MoPubInterstitial interstitial) {
			String networkName = InterstitialTools.getNetworkName(interstitial);
			AdLog.d(INTER, getLogPrefix() + "onLoaded - " + networkName);
			mAdLogger.logLoaded(interstitial);
			mCallbackSubject.onNext(1);
		}

		@Override
		public void onInterstitialFailed(MoPubInterstitial interstitial,
		                                 MoPubErrorCode errorCode) {
			AdLog.d(INTER, getLogPrefix() + "onFailed " + errorCode.name());
			// Stored for the failure name performShow() logs later; reopening the gate lets the
			// next cache attempt go ahead.
			mLastErrorCode = errorCode;
			mCanCache = true;
			//log
			switch (errorCode) {
			// Expired ads are logged with the instance itself; other errors only by name.
			case EXPIRED:
				mAdLogger.logExpired(interstitial);
				break;
			default:
				mAdLogger.logFailed(errorCode.name());
			}
			//try loading again in 10sec
			if (mRetryOnFail) {
				cacheOnAnyThread(RETRY_ON_FAIL_MS);
			}
		}

		@Override
		public void onInterstitialShown(MoPubInterstitial interstitial) {
			if (mImpressionReported) {
				return;
			}
			mImpressionReported = true;
			
			AdLog.d(INTER, getLogPrefix() + "onShown");
			SdkLogger.handleAppScreenTime(null);
			// Disarms the not-shown watcher that performShow() armed.
			disableNotShownListener();
			mAdLogger.logImpression(interstitial);
			mCallbackSubject.onNext(2);
		}

		@Override
		public void onInterstitialClicked(MoPubInterstitial interstitial) {
			AdLog.d(INTER, getLogPrefix() + "onClicked");
			mAdLogger.logClicked(interstitial);
			mCallbackSubject.onNext(3);
		}

		@Override
		public void onInterstitialDismissed(MoPubInterstitial interstitial) {
			// Lets only one of the SDK callback, the lifecycle fix and the not-shown watcher
			// finish a given showing.
			if (!mShowing) return;

			AdLog.d(INTER, getLogPrefix() + "onDismissed");
			mShowing = false;
			mImpressionReported = false;
			mCallbackSubject.onNext(5);
			mCanCache = true;//try to cache again
			// Recreates and loads an instance right away if the ad is still enabled and has an ad
			// unit.
			cacheOnUiThread();
		}
	}
	
	boolean isOldUser() {
		return mIsOldUser;
	}
}
