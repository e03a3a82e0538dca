/*
 * Persists the badge's counters, last-impression timestamp and disabled flag under its own
 * settings name via BaseSettings. Each getter returns an Observable from getRx with a default of
 * 0, 0L or false when nothing is stored. The increment methods take the first emitted value, add
 * one, save it and return it synchronously. AdsBadgeLogger is the reader and writer of the
 * impression keys.
 */
package com.lorrafen.ads.badge;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.settings.BaseSettings;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

class AdsBadgeSettings extends BaseSettings {

    /**
     * Returned by getSettingsName, which BaseSettings uses to pick the storage these keys live in.
     */
    private static final String SETTINGS_NAME = "com.lorrafen.ads.badge.ADS_BADGE_SETTINGS";
    private static final String KEY_BADGE_LAST_IMPRESSION_TIMESTAMP = "badge_last_impression_timestamp";
    private static final String KEY_BADGE_IMPRESSION_COUNTER = "badge_last_impression_counter";
    private static final String KEY_BADGE_IMPRESSION_X2_COUNTER = "badge_last_impression_x2_counter";
    private static final String KEY_BADGE_IGNORE_COUNTER = "badge_ignore_counter";
    private static final String KEY_BADGE_DISABLED = "badge_disabled";

    AdsBadgeSettings(Context context) {
        super(context);
    }

    /**
     * Reads the current value, adds one, saves it in doOnNext and returns it via blockingFirst.
     * The read and the write are separate steps, so the first call on an empty store returns 1.
     */
    int incrementAndGetBadgeIgnoreCounter() {
        // take(1) limits the chain to one value, so blockingFirst returns once the first increment
        // is done.
        return getBadgeIgnoreCounter().take(1).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) throws Exception {
                return ++integer;
            }
        }).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer value) throws Exception {
                AdsBadgeSettings.this.save(KEY_BADGE_IGNORE_COUNTER, value.intValue());
            }
        }).blockingFirst();
    }

    void resetBadgeIgnoreCounter() {
        // Writes 0 directly; the next increment then returns 1.
        save(KEY_BADGE_IGNORE_COUNTER, 0);
    }

    Observable<Integer> getBadgeIgnoreCounter() {
        return getRx(KEY_BADGE_IGNORE_COUNTER, 0);
    }

    void setBadgeDisabled() {
        save(KEY_BADGE_DISABLED, true);
    }

    /**
     * Reports false until setBadgeDisabled has stored true. Nothing in this class clears the flag
     * again.
     */
    boolean isBadgeDisabled() {
        return getRx(KEY_BADGE_DISABLED, false).blockingFirst();
    }

    @NonNull
    @Override
    protected String getSettingsName() {
        return SETTINGS_NAME;
    }

    Observable<Integer> getBadgeImpressionCounter() {
        return getRx(KEY_BADGE_IMPRESSION_COUNTER, 0);
    }

    Observable<Integer> getBadgeImpressionX2Counter() {
        return getRx(KEY_BADGE_IMPRESSION_X2_COUNTER, 0);
    }

    /**
     * Uses the same read, add one, save pattern as the ignore counter, for the impression count
     * that AdsBadgeLogger sends.
     */
    int incrementAndGetBadgeImpressionCounter() {
        return getBadgeImpressionCounter().take(1).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) throws Exception {
                return ++integer;
            }
        }).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer value) throws Exception {
                AdsBadgeSettings.this.save(KEY_BADGE_IMPRESSION_COUNTER, value.intValue());
            }
        }).blockingFirst();
    }

    int incrementAndGetBadgeImpressionX2Counter() {
        return getBadgeImpressionX2Counter().take(1).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) throws Exception {
                return ++integer;
            }
        }).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer value) throws Exception {
                AdsBadgeSettings.this.save(KEY_BADGE_IMPRESSION_X2_COUNTER, value.intValue());
            }
        }).blockingFirst();
    }

    /**
     * The default of 0L is what AdsBadgeLogger treats as "no impression yet".
     */
    Observable<Long> getBadgeLastImpressionTimestamp() {
        return getRx(KEY_BADGE_LAST_IMPRESSION_TIMESTAMP, 0L);
    }

    void saveBadgeLastImpressionTimestamp(long timestamp) {
        save(KEY_BADGE_LAST_IMPRESSION_TIMESTAMP, timestamp);
    }
}
