package com.lorrafen.ads.badge;

import android.os.SystemClock;

import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.ads.badge.event.AdsBadgeEvent;
import com.lorrafen.ads.badge.event.AdsBadgeEventParam;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;

import java.util.concurrent.TimeUnit;

/**
 * Sends badge analytics events. Counters and the last impression time come from AdsBadgeSettings
 * and survive restarts; mImpressionInterval does not.
 */
class AdsBadgeLogger {

    private final AdsBadgeSettings mSettings;
    private final Analytics mAnalytics;
    /**
     * Minutes between the last two regular impressions, held only in memory. sendClick reports 0
     * until sendImpression has run on this instance.
     */
    private long mImpressionInterval;

    AdsBadgeLogger(AdsBadgeSettings settings) {
        mSettings = settings;
        mAnalytics = Analytics.getInstance();
    }

    void sendImpression() {
        long startTimestamp = mSettings.getBadgeLastImpressionTimestamp().blockingFirst();
        long delta = startTimestamp > 0 ? SystemClock.elapsedRealtime() - startTimestamp : 0;
        // Truncates: a delta of 150000 ms gives 2 minutes.
        mImpressionInterval = TimeUnit.MILLISECONDS.toMinutes(delta);

        mSettings.saveBadgeLastImpressionTimestamp(SystemClock.elapsedRealtime());

        final int impressionCounter = mSettings.incrementAndGetBadgeImpressionCounter();
        final int ignoreCounter = mSettings.getBadgeIgnoreCounter().blockingFirst();
        Event.newBuilder(AdsBadgeEvent.ad_rewarded_icon_impression)
                .set(AdsBadgeEventParam.interval, mImpressionInterval)
                .set(AdsBadgeEventParam.ignore_in_a_row, ignoreCounter)
                .set(EventParam.count, impressionCounter)
                .build()
                .send(mAnalytics);
    }

    void sendImpressionX2() {
        final int impressionX2Counter = mSettings.incrementAndGetBadgeImpressionX2Counter();
        Event.newBuilder(AdsBadgeEvent.ad_rewarded_icon_x2_impression)
                .set(EventParam.count, impressionX2Counter)
                .build()
                .send(mAnalytics);
    }

    void sendClick() {
        final long restartTimestamp = SystemClock.elapsedRealtime();
        final long impressionTimestamp = mSettings.getBadgeLastImpressionTimestamp().blockingFirst();
        final long delta = restartTimestamp - impressionTimestamp;
        // Truncates: a delta of 2500 ms gives 2 seconds.
        final long timeSpent = TimeUnit.MILLISECONDS.toSeconds(delta);
        // Reads without incrementing, so the click reports the count of the impression it follows.
        final int impressionCounter = mSettings.getBadgeImpressionCounter().blockingFirst();
        final int ignoreCounter = mSettings.getBadgeIgnoreCounter().blockingFirst();
        Event event = Event.newBuilder(AdsBadgeEvent.ad_rewarded_icon_click)
                .set(EventParam.time_1s, timeSpent)
                .set(AdsBadgeEventParam.ignore_in_a_row.name(), String.valueOf(ignoreCounter))
                .set(EventParam.count.name(), String.valueOf(impressionCounter))
                .set(AdsBadgeEventParam.interval.name(), String.valueOf(mImpressionInterval))
                .build();
        event.send(mAnalytics);
    }

    void sendClickX2() {
        final long restartTimestamp = SystemClock.elapsedRealtime();
        // sendImpressionX2 never saves a timestamp, so this measures from the last regular
        // impression.
        final long impressionTimestamp = mSettings.getBadgeLastImpressionTimestamp().blockingFirst();
        final long delta = restartTimestamp - impressionTimestamp;
        final long timeSpent = TimeUnit.MILLISECONDS.toSeconds(delta);
        final int impressionX2Counter = mSettings.getBadgeImpressionX2Counter().blockingFirst();
        Event event = Event.newBuilder(AdsBadgeEvent.ad_rewarded_icon_x2_click)
                .set(EventParam.time_1s, timeSpent)
                .set(EventParam.count.name(), String.valueOf(impressionX2Counter))
                .build();
        event.send(mAnalytics);
    }
}
