/*
 * Tracks an app usage session as a state machine fed by two inputs: activity events from the
 * ActivityTracker, and screen-off and user-present broadcasts. Every transition goes through
 * setState. It enforces which moves are allowed, creates a new SessionImpl with an incremented
 * stored count when leaving 104, and then starts or stops SessionService or schedules or cancels a
 * delayed finish. A Handler that calls back into this object delivers those delayed messages: one
 * ends the session after the timeout, the other drops the broadcast subscription once no
 * activities remain. Observers receive each new session through a BehaviorSubject.
 */
package com.lorrafen.lifecycle.session;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Pair;

import com.lorrafen.lifecycle.activity.ActivityTracker;
import jo.DebugLoggers;
import com.lorrafen.lifecycle.utils.RxBroadcastReceiver;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

public class SessionTrackerImpl implements Handler.Callback, SessionTracker {
	private static final int MSG_FINISH_SESSION = 100500;
	/**
	 * Derived from MSG_FINISH_SESSION so the two Handler message codes never collide.
	 */
	private static final int MSG_DISPOSE_SCREEN_OBSERVABLE = MSG_FINISH_SESSION + 1;

	/**
	 * Added on top of the finish timeout, so by default the subscription is dropped about 3 s
	 * after the session has had time to finish.
	 */
	private static final long DISPOSE_SCREEN_OBSERVABLE_TIMEOUT = TimeUnit.SECONDS.toMillis(3);
	private static final long FINISH_SESSION_TIMEOUT = TimeUnit.SECONDS.toMillis(10);

	/**
	 * When true, isScreenInteractive treats the device as unlocked whatever the keyguard reports.
	 */
	private boolean mIgnoreKeyguard = false;
	/**
	 * Delay between entering 102 and the automatic move to 104; it also makes up part of the
	 * dispose delay, and changing it affects only messages scheduled afterwards.
	 */
	private long mFinishSessionTimeout;

	@NonNull private final SessionSettings mSettings;
	@NonNull private final Handler mHandler;
	@NonNull private final Observable<Intent> mScreenStateObservable;
	@Nullable private final KeyguardManager mKeyguardManager;
	@Nullable private final PowerManager mPowerManager;
	/**
	 * Set to null after disposal so the next 100 event with a single activity knows to subscribe
	 * again.
	 */
	@Nullable private Disposable mScreenStateDisposable;

	@NonNull public final ActivityTracker tracker;
	@NonNull private final Application mAppContext;
	/**
	 * Replaced with a new object rather than reset whenever a session restarts from 104.
	 */
	@NonNull private SessionImpl mSession;
	@NonNull private final BehaviorSubject<Session> mSessionSubject;

	public SessionTrackerImpl(@NonNull Context context, @NonNull ActivityTracker activityTracker) {
		mAppContext = (Application) context.getApplicationContext();
		tracker = activityTracker;
		mFinishSessionTimeout = FINISH_SESSION_TIMEOUT;
		// Handler(Callback) binds to the current thread's Looper, so the tracker must be built on
		// a thread that has one, normally the main thread.
		mHandler = new Handler(this);
		mSettings = new SessionSettings(context);
		// A new tracker starts in state 104. The first transition to 101 then creates a fresh
		// session in 101 and increments the stored count.
		mSession = new SessionImpl(mSettings.getSessionCount(), 104);
		// BehaviorSubject hands the current session to each new subscriber immediately, then every
		// later replacement.
		mSessionSubject = BehaviorSubject.createDefault((Session) mSession);
		mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The observable must exist before startTracking subscribes to it.
		mScreenStateObservable = createScreenStateObservable(context, activityTracker);
		startTracking(activityTracker);
	}

	private Observable<Intent> createScreenStateObservable(@NonNull Context context, @NonNull ActivityTracker activityTracker) {
		final IntentFilter screenStatefilter = new IntentFilter();
		screenStatefilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenStatefilter.addAction(Intent.ACTION_USER_PRESENT);

		return RxBroadcastReceiver.create(context,screenStatefilter)
				.filter(new Predicate<Intent>() {
					@Override
					public boolean test(Intent intent) throws Exception {
						// Broadcasts are dropped while no activity is started, so screen events
						// never move the state when the app is fully in the background.
						return activityTracker.getStartedActivityCount() > 0;
					}
				})
				.doOnNext(new Consumer<Intent>() {
					@Override
					public void accept(Intent intent) throws Exception {

						final String action = intent.getAction();
						// A screen-off is acted on only if the screen really is non-interactive or
						// locked at delivery time; otherwise it is ignored.
						if (Intent.ACTION_SCREEN_OFF.equals(action) && !isScreenInteractive()) {
							DebugLoggers.log.getLogger().log(Level.FINE, "[Screen] received ACTION_SCREEN_OFF");
							setState(102);
						} else if (Intent.ACTION_USER_PRESENT.equals(action) &&
								activityTracker.getResumedActivityCount() > 0) {
							DebugLoggers.log.getLogger().log(Level.FINE, "[Screen] received ACTION_USER_PRESENT");
							setState(101);
						}
					}
				});
	}

	private void startTracking(@NonNull ActivityTracker activityTracker) {
		// Subscribing with no consumer is enough because all work happens in doOnNext.
		mScreenStateDisposable = mScreenStateObservable.subscribe();

		// Activity events are identified by the first element of the pair
		activityTracker.asObservable()
				.doOnNext(new Consumer<Pair<Integer, Activity>>() {
					@Override
					public void accept(@NonNull Pair<Integer, Activity> eventWithActivity) throws Exception {
						switch (eventWithActivity.first) {
							case 100:
								// Only the first activity cancels a pending dispose and
								// resubscribes to broadcasts if the earlier subscription was
								// dropped.
								if (activityTracker.getActivityCount() == 1) {
									cancelAction(MSG_DISPOSE_SCREEN_OBSERVABLE);
									if (mScreenStateDisposable == null) {
										mScreenStateDisposable = mScreenStateObservable.subscribe();
									}
								}
								break;
							case 101:
								setState(101);
								break;
							case 201:
								// Requiring no configuration change keeps a rotation, which
								// briefly leaves zero started activities, from starting the finish
								// countdown.
								if (activityTracker.getStartedActivityCount() == 0 &&
										!activityTracker.isActivityChangingConfiguration()) {
									setState(102);
								}
								break;
							case 202:
								// With the default timeouts the dispose runs 10000 + 3000 = 13000
								// ms after the last activity goes, unless a new one arrives first.
								if (activityTracker.getActivityCount() == 0) {
									scheduleAction(MSG_DISPOSE_SCREEN_OBSERVABLE, mFinishSessionTimeout +
											DISPOSE_SCREEN_OBSERVABLE_TIMEOUT);
								}
								break;
							default:
								break;
						}
					}
				})
				.subscribe();
	}

	/**
	 * Interactive means screen on and keyguard not locked; a missing PowerManager counts as screen
	 * on, and a missing KeyguardManager counts as unlocked.
	 */
	private boolean isScreenInteractive() {
		final boolean isScreenOn;
		if (mPowerManager == null) {
			isScreenOn = true;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			isScreenOn = mPowerManager.isInteractive();
		} else {
			isScreenOn = mPowerManager.isScreenOn();
		}
		DebugLoggers.log.getLogger().log(Level.FINE, String.format(Locale.ENGLISH, "[Screen] interactive: %s", isScreenOn));

		final boolean isKeyguardLocked;
		if (mKeyguardManager == null || mIgnoreKeyguard) {
			isKeyguardLocked = false;
		} else {
			isKeyguardLocked = mKeyguardManager.inKeyguardRestrictedInputMode();
			DebugLoggers.log.getLogger().log(Level.FINE, String.format(Locale.ENGLISH, "[Screen] locked: %s", isKeyguardLocked));
		}

		return isScreenOn && !isKeyguardLocked;
	}

	// States: 101 active, 102 screen off, 103 resumed after screen off, 104 finished
	public synchronized void setState(int state) {
		if (state == mSession.getState()) {
			return;
		}
		// A request for 101 while the screen is off or locked is refused, so a session never
		// becomes active unseen.
		if (state == 101 && !isScreenInteractive()) {
			return;
		}
		// First switch decides the stored state from the current one; the second switch then
		// performs side effects for the requested state, which may have been remapped.
		switch (mSession.getState()) {
			// 103 refuses 101 and otherwise behaves exactly like 101.
			case 103:
				if (state == 101) {
					return;
				}
				// falls through
			case 101:
				// Trace from 101 to 104: the recursive call stores 102 and schedules the finish,
				// then 104 is stored and the second switch cancels that message and stops the
				// service, so listeners see 102 before 104.
				if (state == 104) {
					setState(102);
				}
				mSession.setState(state);
				break;
			case 102:
				if (state == 101) {
					// Remapping to 103 makes the second switch cancel the pending finish instead
					// of starting the service again.
					state = 103;
				}
				mSession.setState(state);
				break;
			case 104:
				// A finished session can only be left by starting a new one.
				if (state != 101) {
					return;
				}
				mSession = new SessionImpl(mSettings.incrementSessionCount(), 101);
				mSessionSubject.onNext(mSession);
				break;
			default:
				break;
		}

		switch (state) {
			case 101:
				SessionService.startService(mAppContext);
				break;
			case 102:
				scheduleAction(MSG_FINISH_SESSION, mFinishSessionTimeout);
				break;
			case 103:
				cancelAction(MSG_FINISH_SESSION);
				break;
			case 104:
				cancelAction(MSG_FINISH_SESSION);
				SessionService.stopService(mAppContext);
				break;
			default:
				break;
		}
	}

	private void scheduleAction(int action, long delay) {
		// Removing first keeps at most one pending message per code and restarts the delay from
		// now.
		mHandler.removeMessages(action);
		mHandler.sendEmptyMessageDelayed(action, delay);
	}

	private void cancelAction(int action) {
		mHandler.removeMessages(action);
	}

	void forceStopSession() {
		DebugLoggers.log.getLogger().log(Level.INFO, "[Session] Force stop");
		// Cancels the finish message directly so no later 104 fires; if the state is already 104,
		// setState does nothing further.
		cancelAction(MSG_FINISH_SESSION);
		setState(104);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_FINISH_SESSION:
				setState(104);
				break;
			case MSG_DISPOSE_SCREEN_OBSERVABLE:
				if (mScreenStateDisposable != null) {
					mScreenStateDisposable.dispose();
					mScreenStateDisposable = null;
				}
				break;
			default:
				break;
		}
		// Returning false also lets the Handler run its own handleMessage, which does nothing
		// here.
		return false;
	}

	@NonNull
	public Handler getHandler() {
		return mHandler;
	}

	@NonNull
	@Override
	public Session getSession() {
		return mSession;
	}

	@Override
	public boolean isSessionActive() {
		return mSession.isActive();
	}

	@NonNull
	@Override
	public Observable<Session> asObservable() {
		return mSessionSubject;
	}

	@NonNull
	@Override
	public Observable<Boolean> asSimpleObservable() {
		// flatMap merges the state values of every session emitted so far into one stream.
		return mSessionSubject.flatMap(new Function<Session, ObservableSource<Integer>>() {
			@Override
			public ObservableSource<Integer> apply(Session session) throws Exception {
				return session.asObservable();
			}
		})
				.map(new Function<Integer, Boolean>() {
					@Override
					public Boolean apply(Integer state) throws Exception {
						// Example: states 101, 102, 104, then a new session at 101 give true,
						// false, true; the repeated true from 102 is dropped by
						// distinctUntilChanged.
						return state != 104;
					}
				})
				.distinctUntilChanged();
	}

	@Override
	public void setIgnoreKeyguard(boolean ignore) {
		mIgnoreKeyguard = ignore;
	}

	@Override
	public void setSessionTimeout(long millis) {
		mFinishSessionTimeout = millis;
	}
}
