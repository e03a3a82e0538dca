/*
 * Keeps the main config and the cross-promo config as strings in private preferences and
 * republishes every save through a BehaviorSubject. It also stores the app version code that the
 * last server config was saved under. This lets callers tell whether the current build still has a
 * fresh server config.
 */
package com.lorrafen.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.lorrafen.web.utils.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The stored config and cross-promo config, and the app version the server config came for.
 */
public class ConfigSettings {
    private static final String PREFERENCES = "com.lorrafen.config.CONFIG";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_SERVER_CONFIG_VERSION = "server_config_version";
    private static final String KEY_LANVITEC_CONFIG = "lanvitec_config";

    @NonNull private final SharedPreferences mPreferences;
    private final long mAppVersion;
    @NonNull private final BehaviorSubject<String> mConfigSubject;
    @NonNull private final BehaviorSubject<String> mLanviTecConfigSubject;

    public ConfigSettings(@NonNull Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Read once; after an app update, a new instance compares stored marks against the new
        // code.
        mAppVersion = new DeviceInfo(context).getAppVersionCode();
        // Seeded from the stored value, so each subscriber gets the current config at once and
        // later saves after it.
        mConfigSubject = BehaviorSubject.createDefault(mPreferences.getString(KEY_CONFIG, ""));
        mLanviTecConfigSubject = BehaviorSubject.createDefault(mPreferences.getString(KEY_LANVITEC_CONFIG, ""));
    }

    public void saveConfig(@NonNull String config) {
        saveConfig(config, false);
    }

    /**
     * A config from the server also marks this app version as having one.
     */
    public synchronized void saveConfig(@NonNull String config, boolean fromServer) {
        SharedPreferences.Editor editor = mPreferences.edit().putString(KEY_CONFIG, config);
        if (fromServer) {
            editor.putLong(KEY_SERVER_CONFIG_VERSION, mAppVersion);
        }
        // apply() updates the in-memory preferences at once, so hasServerConfigForCurrentVersion
        // sees the new mark before the disk write ends.
        editor.apply();
        mConfigSubject.onNext(config);
    }

    public void saveLanviTecConfig(@NonNull String config) {
        mPreferences.edit().putString(KEY_LANVITEC_CONFIG, config).apply();
        mLanviTecConfigSubject.onNext(config);
    }

    /**
     * The stored config ("" while none), then each saved one.
     */
    @NonNull
    public Observable<String> asConfigObservable() {
        return mConfigSubject;
    }

    /**
     * The stored cross-promo config ("" while none), then each saved one.
     */
    @NonNull
    public Observable<String> asLanviTecConfigObservable() {
        return mLanviTecConfigSubject;
    }

    public boolean hasServerConfigForCurrentVersion() {
        // -1 stands for no mark; a mark left by version 41 gives false once the app runs as 42,
        // until a server config is saved again.
        return mPreferences.getLong(KEY_SERVER_CONFIG_VERSION, -1) == mAppVersion;
    }
}
