/*
 * Keys and codes shared with the Unity side: parameter names, the EGDPRState message name, consent
 * thresholds, and the state codes 1 to 3 sent in that message.
 */
package com.lorrafen.consent.unity;

final class Constants {
    private Constants() {

    }

    static final String UNITY_OBJECT = "unityObject";
    static final String LOGS = "logs";
    static final String EGDPRState = "EGDPRState";
    static final String STATE = "state";
    static final String CONSENT = "consent";
    static final String SESSION_DURATION = "session_duration";
    static final String BUTTON_NAME = "button_name";

    /**
     * ConsentPlugin counts any consent value at or above this as granted.
     */
    static final int CONSENT_BASIC = 101;
    static final int CONSENT_FULL = 102;
    static final int STATE_NOT_APPLIES = 1;
    static final int STATE_APPLIES = 2;
    static final int STATE_GRANTED = 3;
}
