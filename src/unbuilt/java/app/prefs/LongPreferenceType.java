/*
 * Reads and writes long values in SharedPreferences for PreferenceFlow through one shared,
 * stateless instance.
 */
package app.prefs;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class LongPreferenceType implements PreferenceFlow.PreferenceCodec {
    public static final LongPreferenceType INSTANCE = new LongPreferenceType();

    @Override
    @NonNull
    public final Object read(@NonNull String key, @NonNull Object defaultValue, @NonNull SharedPreferences sharedPreferences) {
        // The default is unboxed, so a null default throws NullPointerException; a stored non-long
        // value makes getLong throw ClassCastException.
        return sharedPreferences.getLong(key, (Long) defaultValue);
    }

    @Override
    public final void write(@NonNull String key, @NonNull Object value, @NonNull SharedPreferences.Editor editor) {
        // Only stages the change; the caller must apply or commit the editor.
        editor.putLong(key, (Long) value);
    }
}
