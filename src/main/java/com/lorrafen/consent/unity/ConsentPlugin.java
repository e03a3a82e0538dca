/*
 * Static entry points that Unity calls by name. They parse string parameters with UnityParams and
 * forward values to the Consent singleton and its logger. ConsentInit can change which Unity
 * object receives replies, and it can switch this module's logging and UnityLog fully on or off.
 * ConsentGetGDPRState combines the consent value and GDPR applicability into one state code and
 * sends it back to Unity as an EGDPRState message.
 */
package com.lorrafen.consent.unity;

import com.lorrafen.consent.Consent;
import com.lorrafen.consent.log.ConsentLog;
import com.lorrafen.unity.UnityCallable;
import com.lorrafen.unity.UnityLog;
import com.lorrafen.unity.UnityMessage;
import com.lorrafen.unity.UnityParams;

import io.reactivex.Observable;

import java.util.logging.Level;

import static com.lorrafen.consent.unity.Constants.BUTTON_NAME;
import static com.lorrafen.consent.unity.Constants.CONSENT;
import static com.lorrafen.consent.unity.Constants.CONSENT_BASIC;
import static com.lorrafen.consent.unity.Constants.EGDPRState;
import static com.lorrafen.consent.unity.Constants.LOGS;
import static com.lorrafen.consent.unity.Constants.SESSION_DURATION;
import static com.lorrafen.consent.unity.Constants.STATE;
import static com.lorrafen.consent.unity.Constants.STATE_APPLIES;
import static com.lorrafen.consent.unity.Constants.STATE_GRANTED;
import static com.lorrafen.consent.unity.Constants.STATE_NOT_APPLIES;

@SuppressWarnings("unused")
@UnityCallable
public final class ConsentPlugin {

    /**
     * Not final: replies go to whatever name is stored here, so a state request sent before
     * ConsentInit overrides it goes to this default object.
     */
    private static String UNITY_OBJECT = "UnityConsentPlugin";

    private ConsentPlugin() {

    }

    @UnityCallable
    public static void ConsentInit(final String p) {
        UnityParams params = UnityParams.parse(p, "couldn't parse init params");

        if (params.has(Constants.UNITY_OBJECT)) {
            UNITY_OBJECT = params.getString(Constants.UNITY_OBJECT);
        }

        if (params.has(LOGS)) {
            // The flag is all or nothing, true gives Level.ALL and false gives Level.OFF; when the
            // key is absent, both log levels stay unchanged.
            Level logLevel = Level.OFF;
            if (params.getBoolean(LOGS)){
                logLevel =  Level.ALL;
            }

            UnityLog.setLogLevel(logLevel);
            ConsentLog.setLogLevel(logLevel);
        }

    }

    @UnityCallable
    public static void ConsentSetConsentGranted(final String p) {
        UnityParams params = UnityParams.parse(p, "couldn't parse last session duration params");

        // A missing key leaves 100, which is below CONSENT_BASIC (101), so the GDPR state will not
        // report granted; a value that is not an integer makes parseInt throw
        // NumberFormatException.
        int consent = 100;
        if (params.has(CONSENT)) {
            consent = Integer.parseInt(params.getString(CONSENT));
        }

        Consent.getInstance().setConsentGranted(consent);
    }

    @UnityCallable
    public static void ConsentSetLastSessionDuration(final String p) {
        UnityParams params = UnityParams.parse(p, "couldn't parse last session duration params");

        // A missing key gives 0; a value that is not numeric makes parseLong throw
        // NumberFormatException.
        long session_duration = 0L;
        if (params.has(SESSION_DURATION)) {
            session_duration = Long.parseLong(params.getString(SESSION_DURATION));
        }

        Consent.getInstance().setLastSessionDuration(session_duration);
    }

    @UnityCallable
    public static void ConsentGetGDPRState() {
        // zip pairs the first consent value with the first applies value, and take(1) with
        // singleOrError turns that pair into exactly one message.
        Observable.zip(
                Consent.getInstance().getConsentObservable(),
                Consent.getInstance().getGDPRAppliesObservable(),
                (consent, gdpr_applies) -> {
                    UnityMessage msg = new UnityMessage(EGDPRState);
                    // Consent is checked first, so a granted value wins whatever the GDPR flag is;
                    // for example consent 100 with applies 1 gives STATE_APPLIES (2), consent 101
                    // gives STATE_GRANTED (3), and consent 100 with applies 0 gives
                    // STATE_NOT_APPLIES (1).
                    if (consent >= CONSENT_BASIC) {
                        msg.put(STATE, STATE_GRANTED);
                    } else if (gdpr_applies == 1) {
                        msg.put(STATE, STATE_APPLIES);
                    } else {
                        msg.put(STATE, STATE_NOT_APPLIES);
                    }

                    return msg;
                }
        ).take(1)
                .singleOrError()
                .doOnSuccess(msg -> msg.send(UNITY_OBJECT))
                .subscribe();
    }


    @UnityCallable
    public static void ConsentNewSession() {
        Consent.getInstance().getLogger().onNewSessionStart();
    }

    @UnityCallable
    public static void ConsentLogShow() {
        Consent.getInstance().getLogger().logTermsShow();
    }

    @UnityCallable
    public static void ConsentLogPage1Opened() {
        Consent.getInstance().getLogger().logTermsPage1Opened();
    }

    @UnityCallable
    public static void ConsentLogPage2Opened() {
        Consent.getInstance().getLogger().logTermsPage2Opened();
    }

    @UnityCallable
    public static void ConsentLogPage1PopupOpened() {
        Consent.getInstance().getLogger().logTermsPage1PopupOpened();
    }

    @UnityCallable
    public static void ConsentLogPage2PopupOpened() {
        Consent.getInstance().getLogger().logTermsPage2PopupOpened();
    }

    @UnityCallable
    public static void ConsentLogPage1PopupClosed(final String p) {
        UnityParams params = UnityParams.parse(p, "couldn't parse last session duration params");

        // A missing key is logged as an empty button name and not skipped.
        String button_name = "";
        if (params.has(BUTTON_NAME)) {
            button_name = params.getString(BUTTON_NAME);
        }

        Consent.getInstance().getLogger().logTermsPage1PopupClosed(button_name);
    }

    @UnityCallable
    public static void ConsentLogPage2PopupClosed(final String p) {
        UnityParams params = UnityParams.parse(p, "couldn't parse last session duration params");

        String button_name = "";
        if (params.has(BUTTON_NAME)) {
            button_name = params.getString(BUTTON_NAME);
        }

        Consent.getInstance().getLogger().logTermsPage2PopupClosed(button_name);
    }
}
