/*
 * Holds package-private string constants for the unity package; the private constructor keeps the
 * class from being instantiated.
 */
package com.lorrafen.config.unity;

final class Constants {

    static final String UNITY_OBJECT = "unityObject";
    static final String EConfigUpdated = "EConfigUpdated";

    static final String CONFIG_VALUE = "configValue";
    static final String CONFIG_KEY = "configKey";
    static final String PARAM = "param";
    static final String IS_OLD_USER = "isOldUser";
    static final String LOGS = "logs";

    private Constants() {
        // No instances.
    }

}
