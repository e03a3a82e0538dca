/*
 * Registers itself for the application's activity callbacks when built. It keeps three running
 * counts: activities created but not destroyed, started but not stopped, and resumed but not
 * paused. It also keeps the started activities in start order. Each callback updates its count
 * before publishing an event code and activity pair, so subscribers see counts that already
 * include that event. The current activity is the newest one still started, and the resumed
 * observable joins it to the live resumed events.
 */
package com.lorrafen.lifecycle.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Activity tracker: counts the application's activities and publishes their events.
 * Events: 100 created, 101 started, 102 resumed, 200 paused, 201 stopped, 202 destroyed.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Keeps no past events: a subscriber gets only what is published after it subscribes, which
     * asResumedActivityObservable makes up for with its starting value.
     */
    @NonNull private final PublishSubject<Pair<Integer, Activity>> mEventSubject = PublishSubject.create();
    private int mActivityCount;
    private int mStartedActivityCount;
    private int mResumedActivityCount;
    private boolean mChangingConfiguration;
    /**
     * In start order; removing a stopped activity keeps the rest in order, so the last entry is
     * the newest activity still started.
     */
    @NonNull private final List<Activity> mStartedActivities = new ArrayList<>();

    public ActivityTracker(@NonNull Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @NonNull
    public Observable<Pair<Integer, Activity>> asObservable() {
        return mEventSubject;
    }

    public int getActivityCount() {
        return mActivityCount;
    }

    public int getStartedActivityCount() {
        return mStartedActivityCount;
    }

    public int getResumedActivityCount() {
        return mResumedActivityCount;
    }

    /**
     * Whether the last stopped activity stopped for a configuration change.
     */
    public boolean isActivityChangingConfiguration() {
        return mChangingConfiguration;
    }

    /**
     * The last started activity that is still started, else null.
     */
    @Nullable
    public Activity current() {
        return mStartedActivities.isEmpty() ? null : mStartedActivities.get(mStartedActivities.size() - 1);
    }

    /**
     * The last started activity while an activity is resumed, else null.
     */
    @Nullable
    public Activity getResumedActivity() {
        return mResumedActivityCount > 0 ? current() : null;
    }

    /**
     * The resumed activity now, if any, then each activity resumed.
     */
    @NonNull
    public Observable<Activity> asResumedActivityObservable() {
        // Deferred so the resumed activity is read at each subscription, not when the observable
        // is built. The starting value, when there is one, comes before any live event.
        return Observable.defer(() -> {
            Observable<Activity> resumed = mEventSubject.filter(event -> event.first == 102).map(event -> event.second);
            Activity now = getResumedActivity();
            return now == null ? resumed : resumed.startWith(now);
        });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        mActivityCount++;
        mEventSubject.onNext(new Pair<>(100, activity));
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        mStartedActivityCount++;
        // A start clears the flag, so it stays true only from a configuration-change stop until
        // the next start.
        mChangingConfiguration = false;
        mStartedActivities.add(activity);
        mEventSubject.onNext(new Pair<>(101, activity));
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        mResumedActivityCount++;
        mEventSubject.onNext(new Pair<>(102, activity));
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        mResumedActivityCount--;
        mEventSubject.onNext(new Pair<>(200, activity));
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        mStartedActivityCount--;
        // Read while stopping: true when this activity is stopping in order to be recreated for a
        // configuration change.
        mChangingConfiguration = activity.isChangingConfigurations();
        mStartedActivities.remove(activity);
        mEventSubject.onNext(new Pair<>(201, activity));
    }

    /**
     * Saving state changes no count and publishes no event.
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivityCount--;
        mEventSubject.onNext(new Pair<>(202, activity));
    }
}
