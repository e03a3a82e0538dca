/*
 * Cancellation that undoes a PreferenceObservable registration by unregistering the same listener
 * object from that observable's SharedPreferences.
 */
package app.prefs;

import callbacks.Cancellation;

public final class ListenerCancellable implements Cancellation {
    public final PreferenceChangeListener listener;
    public final PreferenceObservable observable;

    public ListenerCancellable(PreferenceObservable preferenceObservable, PreferenceChangeListener preferenceChangeListener) {
        this.observable = preferenceObservable;
        this.listener = preferenceChangeListener;
    }

    @Override
    public final void cancel() {
        // Removal works only because this is the very instance that attach registered.
        this.observable.preferences.unregisterOnSharedPreferenceChangeListener(this.listener);
    }
}
