/*
 * Stores the session count in a private SharedPreferences file and raises it by one on each
 * increment call, returning the new count.
 */
package com.lorrafen.lifecycle.session;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * The session count, kept across launches.
 */
class SessionSettings {
    private static final String PREFERENCES = "com.lorrafen.lifecycle.SESSION";
    private static final String KEY_SESSION_COUNT = "session_count";

    @NonNull private final SharedPreferences mPreferences;

    SessionSettings(@NonNull Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    int getSessionCount() {
        // Reads 0 until the first increment has been saved.
        return mPreferences.getInt(KEY_SESSION_COUNT, 0);
    }

    int incrementSessionCount() {
        final int count = getSessionCount() + 1;
        // apply updates the in-memory copy at once and writes the file in the background, so a
        // following read already sees the new count.
        mPreferences.edit().putInt(KEY_SESSION_COUNT, count).apply();
        return count;
    }
}
