/*
 * Reads and writes boolean values in SharedPreferences for PreferenceFlow through one shared,
 * stateless instance.
 */
package app.prefs;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class BooleanPreferenceType implements PreferenceFlow.PreferenceCodec {
    public static final BooleanPreferenceType INSTANCE = new BooleanPreferenceType();

    @Override
    @NonNull
    public final Object read(@NonNull String key, @NonNull Object defaultValue, @NonNull SharedPreferences sharedPreferences) {
        // Unboxing the default means a null default throws NullPointerException, and a non-boolean
        // value stored under this key makes getBoolean throw ClassCastException.
        return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
    }

    @Override
    public final void write(@NonNull String key, @NonNull Object value, @NonNull SharedPreferences.Editor editor) {
        // Only stages the value in the editor; nothing is saved until the caller applies or
        // commits it.
        editor.putBoolean(key, (Boolean) value);
    }
}
