package com.lorrafen.consent.iab;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * The IAB consent framework (v1) values that ad networks read from the app's default preferences:
 * whether GDPR applies ("1", "0", or none while unknown) and the consent string.
 */
public class IABConsentManager {

    private static final String KEY_CMP_PRESENT = "IABConsent_CMPPresent";
    private static final String KEY_SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR";
    private static final String KEY_CONSENT_STRING = "IABConsent_ConsentString";

    @NonNull
    private final SharedPreferences mPreferences;

    public IABConsentManager(@NonNull Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    @NonNull
    public String getConsentString() {
        return mPreferences.getString(KEY_CONSENT_STRING, "");
    }

    public void setIABSubjectToGDPR(@NonNull IABSubjectToGdpr subjectToGdpr) {
        SharedPreferences.Editor editor = mPreferences.edit().putBoolean(KEY_CMP_PRESENT, true);
        switch (subjectToGdpr) {
            case CMPGDPREnabled:
                editor.putString(KEY_SUBJECT_TO_GDPR, "1");
                break;
            case CMPGDPRDisabled:
                editor.putString(KEY_SUBJECT_TO_GDPR, "0");
                break;
            default:
                editor.remove(KEY_SUBJECT_TO_GDPR);
        }
        editor.apply();
    }

    /** The consent string the server made from the player's consent. */
    public void processConsentString(@NonNull String consentString) {
        mPreferences.edit().putString(KEY_CONSENT_STRING, consentString).apply();
    }
}
