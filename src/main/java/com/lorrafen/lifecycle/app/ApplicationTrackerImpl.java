/*
 * Derives an app-wide foreground or background state from activity start and stop events and
 * republishes it through an Rx subject. The constructor subscribes to the activity tracker, drops
 * events that arrive during a configuration change, and calls setState when the started-activity
 * count reaches 1 (state 101, foreground) or 0 (state 100, background). setState stores the value,
 * and notifyObservers logs it and pushes it to subscribers. Callers can read the stored state
 * directly or subscribe, optionally receiving the current foreground state first.
 */
package com.lorrafen.lifecycle.app;

import android.app.Application;
import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.lifecycle.activity.ActivityTracker;
import jo.DebugLoggers;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.Locale;
import java.util.logging.Level;

/**
 * Application tracker implementation
 */
public class ApplicationTrackerImpl implements ApplicationTracker {
    @NonNull private final Application mApplication;
    @NonNull private final PublishSubject<Integer> mApplicationStateSubject;
    private int mApplicationState;

    public ApplicationTrackerImpl(@NonNull Context context, @NonNull ActivityTracker activityTracker) {
        mApplication = (Application)context.getApplicationContext();
        // Starts as 100 (background) until the first activity start is seen.
        mApplicationState = 100;
        mApplicationStateSubject = PublishSubject.create();

        // Events raised while an activity changes configuration, as on rotation, are dropped so
        // that the stop and start pair does not flip the state to background and back.
        activityTracker.asObservable()
                .filter(eventPair -> !activityTracker.isActivityChangingConfiguration())
                .doOnNext(eventPair -> {
                    int event = eventPair.first;
                    switch (event) {
                        // activity started
                        case 101:
                            // Only the first started activity switches to foreground: with one
                            // activity already started, a second start makes the count 2 and emits
                            // nothing.
                            if (activityTracker.getStartedActivityCount() == 1) {
                                setState(101);
                            }
                            break;

                        // activity stopped
                        case 201:
                            // Background is set only when the last started activity stops and the
                            // count drops to 0.
                            if (activityTracker.getStartedActivityCount() == 0) {
                                setState(100);
                            }
                            break;
                    }
                }).subscribe();
    }

    private void setState(int state) {
        mApplicationState = state;
        notifyObservers();
    }

    @Override
    @NonNull
    public Observable<Integer> asObservable() {
        return mApplicationStateSubject;
    }

    @Override
    @NonNull
    public Observable<Integer> asObservable(boolean shouldEmitCurrentState) {
        // startWith prepends 101, and skip drops it when in background, so foreground subscribers
        // get 101 at once and background ones only get later changes; the skip count is fixed when
        // this method runs, not on subscription.
        if (shouldEmitCurrentState) {
            return mApplicationStateSubject
                    .startWith(101)
                    .skip(isInForeground() ? 0 : 1);
        } else {
            return asObservable();
        }
    }

    @Override
    public int getApplicationState() {
        return mApplicationState;
    }

    @Override
    public boolean isInForeground() {
        return mApplicationState == 101;
    }

    @Override
    @NonNull
    public Application getApplication() {
        return mApplication;
    }

    /**
     * Builds the label only when INFO logging is enabled; any state other than 100 or 101 is
     * logged as NotImplemented.
     */
    private synchronized void notifyObservers() {
        if (DebugLoggers.log.getLogger().isLoggable(Level.INFO)) {
            String state = "NotImplemented";

            switch (mApplicationState) {
                case 101:
                    state = "foreground";
                    break;
                case 100:
                    state = "background";
                    break;
            }

            DebugLoggers.log.getLogger().log(Level.INFO, String.format(Locale.ENGLISH, "[Application] %s", state));
        }

        mApplicationStateSubject.onNext(mApplicationState);
    }
}
