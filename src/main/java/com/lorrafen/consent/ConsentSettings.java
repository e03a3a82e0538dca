/*
 * Keeps the consent state, consent time, sent and UI-shown flags, GDPR state and total
 * consent-screen time in a named BaseSettings store. Getters wrap getRx with a default for a
 * missing key, and savers write a single key.
 */
package com.lorrafen.consent;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.settings.BaseSettings;

import io.reactivex.Observable;

public class ConsentSettings extends BaseSettings {

    private static final String SETTINGS_NAME = "com.lorrafen.consent.CONSENT_SETTINGS";
    private static final String KEY_CONSENT_STATE = "consent_state";
    private static final String KEY_CONSENT_DATE = "consent_date";
    private static final String KEY_CONSENT_SENT = "consent_sent";
    private static final String KEY_CONSENT_UI_SHOWN = "consent_ui_shown";
    private static final String KEY_GDPR_STATE = "gdpr_state";
    private static final String KEY_CONSENT_UI_TOTAL_DURATION = "consent_ui_total_duration";


    ConsentSettings(@NonNull Context context) {
        super(context);
    }

    @NonNull
    public Observable<Integer> getConsentState() {
        // A missing state reads as 100, which ConsentActivity's filter of at least 101 skips.
        return getRx(KEY_CONSENT_STATE, 100);
    }

    public void saveConsentState(int consentState) {
        save(KEY_CONSENT_STATE, consentState);
    }


    @NonNull
    public Observable<Long> getConsentDate() {
        // -1 stands for no stored consent time.
        return getRx(KEY_CONSENT_DATE, (long) -1);
    }

    public void saveConsentDate(long consentDate) {
        save(KEY_CONSENT_DATE, consentDate);
    }

    @NonNull
    public Observable<Boolean> isConsentSent() {
        return getRx(KEY_CONSENT_SENT, false);
    }

    public void saveConsentSent(boolean isConsentSent) {
        save(KEY_CONSENT_SENT, isConsentSent);
    }

    @NonNull
    public Observable<Boolean> isConsentUIShown() {
        return getRx(KEY_CONSENT_UI_SHOWN, false);
    }

    public void saveConsentUIShown() {
        save(KEY_CONSENT_UI_SHOWN, true);
    }

    @NonNull
    public Observable<Integer> getGDPRState() {
        return getRx(KEY_GDPR_STATE, 0);
    }

    public void saveGDPRState(int gdprState) {
        save(KEY_GDPR_STATE, gdprState);
    }

    public Observable<Long> getConsentUITotalDuration() {
        return getRx(KEY_CONSENT_UI_TOTAL_DURATION, (long)0);
    }

    /**
     * Reads the stored total once, adds the duration and saves the sum; for example, 3000 plus
     * 1500 stores 4500. take(1) ends the stream after that first value.
     */
    public void appendConsentUITotalDuration(long duration) {
        getConsentUITotalDuration()
            .take(1)
            .map(value -> value + duration)
            .doOnNext((value) -> save(KEY_CONSENT_UI_TOTAL_DURATION, value.longValue()))
            .subscribe();
    }


    @Override
    @NonNull
    protected String getSettingsName() {
        return SETTINGS_NAME;
    }
}
