/*
 * String keys shared in this package: callback and dialog-state event names, dialog state values,
 * and names for state, logs, the Unity object and the show-delay parameter.
 */
package com.lorrafen.lanvitec.unity;

final class Constants {
    final static String ELanviTecCallbackChanged = "ELanviTecCallbackChanged";
    final static String ERDialogStateChanged = "ERDialogStateChanged";
    final static String SHOWN = "shown";
    final static String CLOSED = "closed";
    final static String RATED = "rated";
    final static String CANCELED = "canceled";
    final static String STATE = "state";
    final static String LOGS = "logs";
    final static String UNITY_OBJECT = "unityObject";
    final static String PARAM_SHOW_DELAY_MS = "show_delay_ms";

    /**
     * The private constructor blocks instantiation, since the class only holds constants.
     */
    private Constants() {
    }
}
