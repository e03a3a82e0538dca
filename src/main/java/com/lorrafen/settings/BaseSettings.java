/*
 * Backs one SharedPreferences file named by the subclass and announces every save through a
 * subject of saved keys. getRx turns that into a per-key stream: it emits once on subscribe and
 * again whenever the same key is saved, each time re-reading the stored value with the default's
 * type. Plain get reads once and does not subscribe.
 */
package com.lorrafen.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A module's settings file: each value is read as a stream that starts with the stored value (or
 * the default) and goes on with each value saved under its key.
 */
public abstract class BaseSettings {

    @NonNull
    private final SharedPreferences mPreferences;
    @NonNull
    private final PublishSubject<String> mSavedKeys = PublishSubject.create();

    protected BaseSettings(@NonNull Context context) {
        // getSettingsName is called from this constructor, before the subclass's own fields are
        // set, so it must not depend on them.
        mPreferences = context.getSharedPreferences(getSettingsName(), Context.MODE_PRIVATE);
    }

    @NonNull
    protected abstract String getSettingsName();

    /** Values of the default's type: Integer, Long or Boolean. */
    @NonNull
    protected <T> Observable<T> getRx(@NonNull String key, @NonNull T defaultValue) {
        // startWith(key) gives the first emission on subscribe; saves of other keys are filtered
        // out, and each save of this key, even with an unchanged value, re-reads and emits.
        return mSavedKeys.filter(key::equals)
                .startWith(key)
                .map(ignore -> read(key, defaultValue));
    }

    protected void save(@NonNull String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
        // The key is published after apply, whose in-memory update is immediate, so the re-read in
        // getRx sees the new value.
        mSavedKeys.onNext(key);
    }

    protected void save(@NonNull String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
        mSavedKeys.onNext(key);
    }

    protected void save(@NonNull String key, @NonNull String value) {
        mPreferences.edit().putString(key, value).apply();
        mSavedKeys.onNext(key);
    }

    protected int get(@NonNull String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    @NonNull
    protected String get(@NonNull String key, @NonNull String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    protected void save(@NonNull String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
        mSavedKeys.onNext(key);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private <T> T read(@NonNull String key, @NonNull T defaultValue) {
        // The default's runtime class picks the getter: Integer, then Long, and otherwise Boolean.
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(mPreferences.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(mPreferences.getLong(key, (Long) defaultValue));
        }
        return (T) Boolean.valueOf(mPreferences.getBoolean(key, (Boolean) defaultValue));
    }
}
