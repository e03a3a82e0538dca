// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (a Google service, not rebuilt here):
// only the members the modules call. With no Firebase project behind it, it holds no values.
package com.google.firebase.remoteconfig;

import java.util.Collections;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return Collections.emptyMap();
    }
}
