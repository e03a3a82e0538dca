/*
 * Turns session state changes into SdkLogger calls. A session start raises a session count. Each
 * move to the foreground records a start time and begins a ten-minute ping. Each move to the
 * background reports the close, screen time, background and seven-day events with that start time,
 * then stops the ping. init must run to create the single instance, whose constructor subscribes
 * to the session stream; getInstance returns null before that.
 */
package com.lorrafen.ads.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Logs session events.
 */
public class SessionEventManager {

    private static volatile SessionEventManager sInstance;

    private Application mContext;

    /**
     * Not stored, so the first start in each process reports 1.
     */
    private int mSessionCount = 0;
    /**
     * Stays 0 until the first foreground state, so a background state that comes first passes 0 to
     * the close handlers.
     */
    private long mStartAppTime = 0;   // In rt time

    private Disposable disposablePing10;

    public static SessionEventManager getInstance() {
        return sInstance;
    }

    public static void init(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (SessionEventManager.class) {
                if (sInstance == null) {
                    sInstance = new SessionEventManager(context);
                }
            }
        }
    }

    private SessionEventManager(@NonNull Context context) {
        mContext = (Application) context.getApplicationContext();

        Lifecycle.asSessionObservable()
                .flatMap(Session::asObservable)
                .doOnNext(state -> {
                    switch (state) {
                        case 101:
                            onSessionStarted();
                            // a started session is also in foreground
                        case 103:
                            onAppInForeground();
                            break;
                        case 102:
                            onAppInBackground(getCloseReason());
                            break;
                    }
                })
                .subscribe();
    }

    private void onSessionStarted() {
        mSessionCount++;
        SdkLogger.handleSessionStarted(mSessionCount);
    }

    private void onAppInForeground() {
        mStartAppTime = SystemClock.elapsedRealtime();
        SdkLogger.handleAppOpened();
        schedulePing10Event();
    }

    private void onAppInBackground(AppCloseReason closeReason) {
        SdkLogger.handleAppClosed(mStartAppTime, closeReason);
        SdkLogger.handleAppScreenTime(null);
        SdkLogger.handleAppInBackground(mStartAppTime);
        SdkLogger.handleAnalyticsEvents_7d(mContext);
        cancelPing10Event();
    }

    /**
     * Read at the moment of the background state: no foreground activity gives CRASH, a finishing
     * activity gives BACK, and any other gives BACKGROUND.
     */
    private AppCloseReason getCloseReason() {
        Activity activity = Lifecycle.asActivityTracker().getForegroundActivity();
        if (activity == null) {
            return AppCloseReason.CRASH;
        } else if (activity.isFinishing()) {
            return AppCloseReason.BACK;
        } else {
            return AppCloseReason.BACKGROUND;
        }
    }


    /**
     * Repeated foreground states never stack pings, because scheduling is skipped while a live
     * subscription exists. interval emits its first tick only after ten minutes, so a shorter
     * visit sends no ping.
     */
    private void schedulePing10Event() {
        if (disposablePing10 != null && !disposablePing10.isDisposed()) {
            AdLog.i(LogTag.SDK, "Ping 10 min already scheduled. Ignore");
            return;
        }

        AdLog.i(LogTag.SDK, "Start ping 10");
        disposablePing10 = Observable.interval(10, TimeUnit.MINUTES)
                .subscribe(e -> SdkLogger.handleAdPing10(), Throwable::printStackTrace);
    }

    /**
     * The disposed reference is kept; schedulePing10Event sees isDisposed and subscribes again on
     * the next foreground.
     */
    private void cancelPing10Event() {
        if (disposablePing10 == null) return;
        if (!disposablePing10.isDisposed()) {
            disposablePing10.dispose();
        }
    }
}
