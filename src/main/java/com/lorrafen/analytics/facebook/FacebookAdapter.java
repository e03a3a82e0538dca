/*
 * Analytics adapter that polls on the main thread every 500 ms, checking once immediately, until
 * the Facebook SDK reports that it is initialized. It then creates an AppEventsLogger and
 * completes mInitCompletable, so the base class starts draining queued events. sendEvent logs
 * through the base class and forwards the event name and data to that logger.
 */
package com.lorrafen.analytics.facebook;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.analytics.AnalyticsAdapter;
import com.lorrafen.analytics.event.Event;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class FacebookAdapter extends AnalyticsAdapter {

    @NonNull
    private final Context mContext;
    @Nullable
    private AppEventsLogger mLogger;

    public FacebookAdapter(@NonNull Context context) {
        super("facebook");
        mContext = context;
        // startWith(0L) makes the first check run at once instead of after the first 500 ms tick.
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .startWith(0L)
                .observeOn(AndroidSchedulers.mainThread())
                .filter((tick) -> FacebookSdk.isInitialized())
                .take(1L)
                .ignoreElements()
                .doOnComplete(() -> {
                    mLogger = AppEventsLogger.newLogger(mContext);
                    mInitCompletable.onComplete();
                })
                .subscribe();
    }

    @Override
    protected void sendEvent(@NonNull Event event) {
        super.sendEvent(event);
        // mLogger is assigned before mInitCompletable completes, and sending starts only after
        // completion, so it is non-null here.
        mLogger.logEvent(event.getName(), event.getData());
    }
}
