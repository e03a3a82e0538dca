package app.prefs;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Stateless shared codec; values must be String, or the casts throw.
 */
public final class StringPreferenceType implements PreferenceFlow.PreferenceCodec {
    public static final StringPreferenceType INSTANCE = new StringPreferenceType();

    @Override
    @NonNull
    public final Object read(@NonNull String key, @NonNull Object defaultValue, @NonNull SharedPreferences sharedPreferences) {
        // An absent key yields defaultValue; a non-string stored under key throws
        // ClassCastException.
        return sharedPreferences.getString(key, (String) defaultValue);
    }

    @Override
    public final void write(@NonNull String key, @NonNull Object value, @NonNull SharedPreferences.Editor editor) {
        editor.putString(key, (String) value);
    }
}
