/*
 * Counts ad events (request, load, impression, need, cached need and click) in two places. One
 * count is kept in Settings under a key built from the ad type name. The other is an in-memory
 * atomic counter that is zeroed when any session reaches state 104. Subclasses supply the type
 * name through getAdTypeName and may override logFailed.
 */
package com.lorrafen.ads.analytics;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.settings.Settings;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseAdsLogger implements AdEventsLogger {

    protected static final int AD_MISCLICK_TIMEOUT_MS = 2 * 1000;  // Time for detecting misclick (inadvertent click)
    protected static final int AD_CLICK_FILTER_MS = 100;

    /**
     * Placeholder that every event key must contain; getAdEventKey swaps it for the type name, so
     * "<ad_name>_clicks" with a type name of "banner" becomes "banner_clicks".
     */
    private static final String DEFAULT_AD_NAME = "<ad_name>";

    private final Settings mSettings;

    /**
     * Per-session counts, separate from the Settings totals; atomic so that log calls from several
     * threads don't lose increments.
     */
    protected AtomicInteger mCounterRequests = new AtomicInteger(0);
    protected AtomicInteger mCounterLoaded = new AtomicInteger(0);
    protected AtomicInteger mCounterImpression = new AtomicInteger(0);
    protected AtomicInteger mCounterNeeded = new AtomicInteger(0);
    protected AtomicInteger mCounterNeededCached = new AtomicInteger(0);
    protected AtomicInteger mCounterClicked = new AtomicInteger(0);

    protected BaseAdsLogger() {
        mSettings = Settings.getInstance();
        // Reset per-session counters when a session reaches state 104
        Lifecycle.asSessionObservable()
                .flatMap(Session::asObservable)
                .filter(s -> s == 104)
                .doOnNext(state -> resetSessionCounters())
                .subscribe();
    }

    /**
     * Substituted into every event key on every log call, so it decides which Settings entries a
     * subclass writes and reads.
     */
    protected @NonNull
    abstract String getAdTypeName();

    @Override
    public void logFailed(String errorCode) {
        // Each ad implementation should override this method if needed
    }

    /**
     * Time since boot, including deep sleep, so wall-clock changes don't affect it; realtimeDelta
     * reads the same clock, so the two can be paired.
     */
    protected long realtime() {
        return SystemClock.elapsedRealtime();
    }

    protected long realtimeDelta(long timestamp) {
        // Calculates delta from timestamp passed to current time
        return SystemClock.elapsedRealtime() - timestamp;
    }

    @Override
    public void logRequest() {
        incrementCounter(DEFAULT_AD_NAME + "_requests");
        mCounterRequests.incrementAndGet();
    }

    @Override
    public void logLoaded() {
        incrementCounter(DEFAULT_AD_NAME + "_cached");
        mCounterLoaded.incrementAndGet();
    }

    @Override
    public void logImpression() {
        incrementCounter(DEFAULT_AD_NAME + "_impressions");
        mCounterImpression.incrementAndGet();
    }

    @Override
    public void logNeeded() {
        incrementCounter(DEFAULT_AD_NAME + "_needed");
        mCounterNeeded.incrementAndGet();
    }

    @Override
    public void logNeededCached() {
        incrementCounter(DEFAULT_AD_NAME + "_needed_cached");
        mCounterNeededCached.incrementAndGet();
    }

    @Override
    public void logClicked() {
        incrementCounter(DEFAULT_AD_NAME + "_clicks");
        mCounterClicked.incrementAndGet();
    }

    private void incrementCounter(String counterName) {
        mSettings.increment(getAdEventKey(counterName));
    }

    /**
     * Callers pass the placeholder form, such as DEFAULT_AD_NAME + "_clicks", and get the Settings
     * count back as text.
     */
    protected String getTotalCounter(String counterName) {
        return String.valueOf(mSettings.getTotalEventsCount(getAdEventKey(counterName)));
    }

    /**
     * Empty keys and keys without the placeholder are logged and mapped to "UNKNOWN_KEY", so they
     * share one counter instead of throwing.
     */
    private String getAdEventKey(@NonNull String key) {
        if (TextUtils.isEmpty(key)) {
            AdLog.e(LogTag.EVENTS, "Event key cannot be null");
            return "UNKNOWN_KEY";
        }
        if (!key.contains(DEFAULT_AD_NAME)) {
            AdLog.e(LogTag.EVENTS, "Wrong event key. Should contain " + DEFAULT_AD_NAME);
            return "UNKNOWN_KEY";
        }
        String adsTypeName = getAdTypeName();
        return key.replace(DEFAULT_AD_NAME, adsTypeName);
    }

    /**
     * Only the in-memory counters are cleared; the Settings totals stay as they are.
     */
    private void resetSessionCounters() {
        AdLog.d(LogTag.EVENTS, "Reset per_session counters");
        mCounterRequests.set(0);
        mCounterLoaded.set(0);
        mCounterImpression.set(0);
        mCounterNeeded.set(0);
        mCounterNeededCached.set(0);
        mCounterClicked.set(0);
    }
}
