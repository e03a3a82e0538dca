/*
 * Logs analytics events for the rewarded-ad badge and its x2 variant, reading and updating the
 * persisted counters and timestamp held in AdsBadgeSettings. sendImpression records the current
 * time as the last impression and remembers the gap since the previous one in mImpressionInterval.
 * sendClick later reads that field and the stored timestamp, so a click is meaningful only after
 * sendImpression has run on the same instance. Each settings read uses blockingFirst, so every
 * method blocks its calling thread until the value is available.
 */
package com.lorrafen.ads.badge;

import com.lorrafen.ads.analytics.EventParam;
import com.lorrafen.ads.badge.event.AdsBadgeEvent;
import com.lorrafen.ads.badge.event.AdsBadgeEventParam;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;

import java.util.concurrent.TimeUnit;

class AdsBadgeLogger {

    /**
     * Source of the persisted timestamp and counters. The logger both reads and writes it.
     */
    private final AdsBadgeSettings mSettings;
    private final Analytics mAnalytics;
    /**
     * Minutes between the previous impression and the latest one, set by sendImpression and
     * re-sent by sendClick; stays 0 on a new instance until sendImpression runs.
     */
    private long mImpressionInterval;

    AdsBadgeLogger(AdsBadgeSettings settings) {
        mSettings = settings;
        mAnalytics = Analytics.getInstance();
    }

    void sendImpression() {
        long startTimestamp = mSettings.getBadgeLastImpressionTimestamp().blockingFirst();
        // A stored value of 0 means no earlier impression, so the interval is 0 rather than the
        // time since the epoch. Example: stored 1,000,000 ms and now 1,330,000 ms gives 330,000
        // ms, which toMinutes truncates to 5.
        long delta = startTimestamp > 0 ? System.currentTimeMillis() - startTimestamp : 0;
        mImpressionInterval = TimeUnit.MILLISECONDS.toMinutes(delta);

        // Overwrites the timestamp only after the interval is computed from the old value; later
        // clicks measure their time from this point.
        mSettings.saveBadgeLastImpressionTimestamp(System.currentTimeMillis());

        // The counter starts from a default of 0, so the first impression reports a count of 1.
        final int impressionCounter = mSettings.incrementAndGetBadgeImpressionCounter();
        final int ignoreCounter = mSettings.getBadgeIgnoreCounter().blockingFirst();
        new Event.Builder(AdsBadgeEvent.ad_rewarded_icon_impression.name(), false, false)
                .param(mImpressionInterval, AdsBadgeEventParam.interval.name())
                .param(ignoreCounter, AdsBadgeEventParam.ignore_in_a_row.name())
                .param(impressionCounter, EventParam.count.name())
                .build()
                .send(mAnalytics);
    }

    void sendImpressionX2() {
        final int impressionX2Counter = mSettings.incrementAndGetBadgeImpressionX2Counter();
        new Event.Builder(AdsBadgeEvent.ad_rewarded_icon_x2_impression.name(), false, false)
                .param(impressionX2Counter, EventParam.count.name())
                .build()
                .send(mAnalytics);
    }

    /**
     * Sends a click event whose time_1s parameter is the whole seconds since the last saved
     * impression, together with the current ignore and impression counters; nothing is written
     * back to settings.
     */
    void sendClick() {
        final long restartTimestamp = System.currentTimeMillis();
        final long impressionTimestamp = mSettings.getBadgeLastImpressionTimestamp().blockingFirst();
        final long delta = restartTimestamp - impressionTimestamp;
        final long timeSpent = TimeUnit.MILLISECONDS.toSeconds(delta);
        final int impressionCounter = mSettings.getBadgeImpressionCounter().blockingFirst();
        final int ignoreCounter = mSettings.getBadgeIgnoreCounter().blockingFirst();
        Event event = new Event.Builder(AdsBadgeEvent.ad_rewarded_icon_click.name(), false, false)
                .param(timeSpent, EventParam.time_1s.name())
                .param(String.valueOf(ignoreCounter), AdsBadgeEventParam.ignore_in_a_row.name())
                .param(String.valueOf(impressionCounter), EventParam.count.name())
                .param(String.valueOf(mImpressionInterval), AdsBadgeEventParam.interval.name())
                .build();
        event.send(mAnalytics);
    }

    /**
     * Same timing as sendClick, but it reports only the x2 impression counter and sends no
     * interval or ignore count.
     */
    void sendClickX2() {
        final long restartTimestamp = System.currentTimeMillis();
        final long impressionTimestamp = mSettings.getBadgeLastImpressionTimestamp().blockingFirst();
        final long delta = restartTimestamp - impressionTimestamp;
        final long timeSpent = TimeUnit.MILLISECONDS.toSeconds(delta);
        final int impressionX2Counter = mSettings.getBadgeImpressionX2Counter().blockingFirst();
        Event event = new Event.Builder(AdsBadgeEvent.ad_rewarded_icon_x2_click.name(), false, false)
                .param(timeSpent, EventParam.time_1s.name())
                .param(String.valueOf(impressionX2Counter), EventParam.count.name())
                .build();
        event.send(mAnalytics);
    }
}
