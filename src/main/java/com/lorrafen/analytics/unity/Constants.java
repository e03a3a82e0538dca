/*
 * Package constants: a logs key and a map from the integer codes 1, 2 and 4 to analytics service
 * names.
 */
package com.lorrafen.analytics.unity;

import androidx.collection.ArrayMap;

final class Constants {

    static final String LOGS = "logs";

    static final ArrayMap<Integer, String> SERVICES = new ArrayMap<>();

    static {
        SERVICES.put(1, "adjust");
        SERVICES.put(2, "facebook");
        SERVICES.put(4, "firebase");
    }

    private Constants() {}

}
