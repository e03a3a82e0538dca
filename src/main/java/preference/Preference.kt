/*
 * Wraps one boolean in SharedPreferences, false while unset, and turns its changes into an
 * Observable.
 */
package preference

import android.content.SharedPreferences
import io.reactivex.Observable

/** A stored flag: read, written, and watched (its value now, then each change). */
class Preference(private val preferences: SharedPreferences, private val key: String) {

    fun get(): Boolean = preferences.getBoolean(key, false)

    fun set(value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun isSet(): Boolean = preferences.contains(key)

    fun asObservable(): Observable<Boolean> = Observable.create<Boolean> { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (changed == key) emitter.onNext(get())
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Unregisters when the subscriber disposes.
        emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        // The current value follows registration, so a change between the two is still emitted;
        // distinctUntilChanged drops the repeat.
        emitter.onNext(get())
    }.distinctUntilChanged()
}
