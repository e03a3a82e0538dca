/*
 * Base for interstitials that runs caching and showing on the Android main thread and refuses a
 * new show until a timeout after each successful one. cache() and cacheOnAnyThread() both lead
 * into the subclass's cacheOnUiThread(), the latter after a delay. show() records the placement
 * and returns a Single that checks isEnabled(), then the time limit, then calls performShow().
 * mCanShow is cleared after each successful show and restored by a timer of mShowTimeout ms.
 */
package com.lorrafen.ads.interstitial;

import android.annotation.SuppressLint;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.analytics.AdLimitedReason;
import com.lorrafen.ads.utils.ThreadUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import static com.lorrafen.ads.LogTag.INTER;

/**
 * 时间限制插页式广告
 */
public abstract class TimeLimitedInterstitial{
	/**
	 * Read when a show succeeds; changing it does not shorten a limit that is already running.
	 */
	private long mShowTimeout;
	private boolean mCanShow;
	private Disposable mCacheDisposable;
	private String mPlacement;
	
	TimeLimitedInterstitial(){
		mCanShow = true;
		mPlacement = "default";
	}
	
	public final void setShowTimeout(long timeoutMs){
		mShowTimeout = timeoutMs;
	}
	
	public final long getShowTimeout(){
		return mShowTimeout;
	}
	
	protected abstract String getLogPrefix();
	
	public abstract boolean isEnabled();
	
	public abstract void enable();
	
	public abstract void disable();
	
	/**
	 * 在主线程直接缓存广告，否则切换到主线程缓存。
	 */
	public final void cache(){
		if (ThreadUtils.isMainThread()) {
			cacheOnUiThread();
		} else {
			// Off the main thread, a zero-delay timer moves the attempt onto it.
			cacheOnAnyThread(0);
		}
	}
	
	/**
	 * 在UI线程初始化新插页式广告实例。
	 */
	protected abstract void cacheOnUiThread();
	
	/**
	 * 任何线程或延迟缓存广告
	 */
	@AnyThread
	protected final void cacheOnAnyThread(long delay){
		// Replaces the tracked disposable, so cancelPendingCache() cancels only the most recently
		// scheduled attempt.
		mCacheDisposable = Completable.timer(delay, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(this::cacheOnUiThread)
				.subscribe();
	}
	
	/**
	 * 取消任何挂起的缓存请求。
	 */
	protected final void cancelPendingCache(){
		if (mCacheDisposable != null) {
			mCacheDisposable.dispose();
			mCacheDisposable = null;
		}
	}
	
	public String getPlacement(){
		return mPlacement;
	}
	
	@SuppressLint("WrongThread")
	@AnyThread
	public final Single<Boolean> show(String placement){
		// Stored at call time, although the show itself runs only once the returned Single is
		// subscribed.
		mPlacement = placement;
		if (ThreadUtils.isMainThread()) {
			return showOnUiThread();
		} else {
			// The Single body runs after observeOn has switched to the main thread.
			return Completable.complete()
					.observeOn(AndroidSchedulers.mainThread())
					.andThen(showOnUiThread());
		}
	}
	
	/**
	 * 在UI线程尝试展示广告。
	 */
	@MainThread
	private Single<Boolean> showOnUiThread(){
		return Single.create(emitter -> {
			AdLog.v(INTER, getLogPrefix() + "Show attempt");
			if (!isEnabled()) {
				AdLog.i(INTER, getLogPrefix() + "Show attempt failed: disabled locally.");
				emitter.onSuccess(false);
				
			} else if (isLimited()) {
				AdLog.i(INTER, getLogPrefix() + "Show attempt failed: limited.");
				emitter.onSuccess(false);
				
			} else {
				boolean isShown = performShow();
				if (isShown) {
					limitWithTimeout(); //启动展示间隔计时器
				}
				emitter.onSuccess(isShown);
			}
		});
	}
	
	/**
	 * 执行实际展示，成功时返回true。
	 */
	@MainThread
	protected abstract boolean performShow();
	
	/**
	 * 在展示超时时间内禁止再次展示。
	 */
	private void limitWithTimeout(){
		// With a 30000 ms timeout, shows are refused for 30 s; even a zero timeout reopens only
		// once the timer's callback reaches the main thread.
		mCanShow = false;
		Completable.timer(mShowTimeout, TimeUnit.MILLISECONDS)
		           .observeOn(AndroidSchedulers.mainThread())
		           .doOnComplete(() -> mCanShow = true)
		           .subscribe();
	}
	
	/**
	 * 检查展示是否受时间限制，受限时记录日志。
	 */
	private boolean isLimited(){
		if (!mCanShow) {
			// Seconds are truncated: a 1500 ms timeout is logged as 1.
			logLimited(AdLimitedReason.TIME, mShowTimeout / 1000);
			return true;
		}
		return false;
	}
	
	/**
	 * 记录展示受限的原因及超时秒数。
	 *
	 * 在{@link #showOnUiThread}中展示受限时调用。
	 */
	protected abstract void logLimited(AdLimitedReason reason, long timeoutSeconds);
}
