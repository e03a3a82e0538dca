/*
 * Reads and writes int values in SharedPreferences for PreferenceFlow through one shared,
 * stateless instance.
 */
package app.prefs;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class IntPreferenceType implements PreferenceFlow.PreferenceCodec {
    public static final IntPreferenceType INSTANCE = new IntPreferenceType();

    @Override
    @NonNull
    public final Object read(@NonNull String key, @NonNull Object defaultValue, @NonNull SharedPreferences sharedPreferences) {
        // The default is unboxed, so a null default throws NullPointerException; a stored non-int
        // value makes getInt throw ClassCastException.
        return sharedPreferences.getInt(key, (Integer) defaultValue);
    }

    @Override
    public final void write(@NonNull String key, @NonNull Object value, @NonNull SharedPreferences.Editor editor) {
        // Only stages the change; the caller must apply or commit the editor.
        editor.putInt(key, (Integer) value);
    }
}
