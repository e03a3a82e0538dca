/*
 * Forwards each SharedPreferences change notification into a stream emitter as the changed key,
 * dropping the preferences object.
 */
package app.prefs;

import android.content.SharedPreferences;

import operators.CreatedStream;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final CreatedStream.Emitter callback;

    public PreferenceChangeListener(CreatedStream.Emitter callback) {
        this.callback = callback;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is emitted as given, and KeyMatchPredicate downstream decides which flows react
        // to it.
        this.callback.emit(key);
    }
}
