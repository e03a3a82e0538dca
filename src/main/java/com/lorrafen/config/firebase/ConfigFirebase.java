/*
 * Snapshots every active Firebase Remote Config value into one JSON object string, as a Single
 * that reads the values off the main thread.
 */
package com.lorrafen.config.firebase;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.json.JSONObject;

/**
 * The active Firebase Remote Config, as a JSON object of its values.
 */
public final class ConfigFirebase {

    private ConfigFirebase() {
    }

    @NonNull
    public static Single<String> fetch() {
        // Runs lazily on each subscription, on the io scheduler; each value goes in as a string,
        // so a numeric 1 becomes "1".
        return Single.fromCallable(() -> {
            JSONObject config = new JSONObject();
            for (Map.Entry<String, FirebaseRemoteConfigValue> entry
                    : FirebaseRemoteConfig.getInstance().getAll().entrySet()) {
                config.put(entry.getKey(), entry.getValue().asString());
            }
            return config.toString();
        }).subscribeOn(Schedulers.io());
    }
}
