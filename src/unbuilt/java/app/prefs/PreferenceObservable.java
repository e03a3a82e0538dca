/*
 * Adapts SharedPreferences change callbacks into a stream source. Each attach registers a new
 * listener that emits changed keys, and it ties that listener's removal to the emitter's
 * disposable slot, so disposing the subscription unregisters it.
 */
package app.prefs;

import android.content.SharedPreferences;

import disposables.CancellableHandle;
import disposables.DisposableSlots;
import operators.CreatedStream;
import reactive.StreamSource;

public final class PreferenceObservable implements StreamSource<String> {
    public final SharedPreferences preferences;

    public PreferenceObservable(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public final void attach(CreatedStream.Emitter emitter) {
        PreferenceChangeListener preferenceChangeListener = new PreferenceChangeListener(emitter);
        // The cancellation is installed before registering, so the emitter already owns the
        // cleanup by the time the first callback can arrive.
        DisposableSlots.replace(emitter, new CancellableHandle(new ListenerCancellable(this, preferenceChangeListener)));
        this.preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }
}
