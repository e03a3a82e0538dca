package com.lorrafen.consent.analytics;

import androidx.annotation.NonNull;

import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.consent.ConsentSettings;

/**
 * The terms funnel: the screen shown, its pages and popups opened and closed, and the accept,
 * which carries the consent state and the time spent on the terms. They are consent events: the
 * services may take them before there is consent.
 */
public class ConsentLogger {

    @NonNull
    private final ConsentSettings mSettings;

    public ConsentLogger(@NonNull ConsentSettings settings) {
        mSettings = settings;
    }

    public void onNewSessionStart() {
        send(new Event.Builder("terms_session_start", false, false));
    }

    public void logTermsShow() {
        send(new Event.Builder("terms_show", false, false));
    }

    public void logTermsPage1Opened() {
        send(new Event.Builder("terms_page1_opened", false, false));
    }

    public void logTermsPage2Opened() {
        send(new Event.Builder("terms_page2_opened", false, false));
    }

    public void logTermsPage1PopupOpened() {
        send(new Event.Builder("terms_page1_popup_opened", false, false));
    }

    public void logTermsPage2PopupOpened() {
        send(new Event.Builder("terms_page2_popup_opened", false, false));
    }

    public void logTermsPage1PopupClosed(@NonNull String buttonName) {
        send(new Event.Builder("terms_page1_popup_closed", false, false).param(buttonName, "button_name"));
    }

    public void logTermsPage2PopupClosed(@NonNull String buttonName) {
        send(new Event.Builder("terms_page2_popup_closed", false, false).param(buttonName, "button_name"));
    }

    public void logTermsAccept() {
        send(new Event.Builder("terms_accept", false, false)
                .param(mSettings.getConsentState().blockingFirst(), "consent_state")
                .param(mSettings.getConsentUITotalDuration().blockingFirst() / 1000, "duration_s"));
    }

    private void send(@NonNull Event.Builder event) {
        Analytics.getInstance().onConsentEvent(event.build());
    }
}
