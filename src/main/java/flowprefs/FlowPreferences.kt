package flowprefs

import android.content.SharedPreferences

import kotlinx.coroutines.CoroutineScope

/**
 * Typed preferences over [preferences]; [scope] is where observers of their changes would run.
 */
class FlowPreferences(private val preferences: SharedPreferences, scope: CoroutineScope) {

    /** A string preference; [defaultValue] is what reading gives while none is stored. */
    fun getString(key: String, defaultValue: String): Preference<String> =
        Preference({ preferences.getString(key, defaultValue)!! }) { value -> preferences.edit().putString(key, value).apply() }
}

/** One stored value. */
class Preference<T>(private val getter: () -> T, private val setter: (T) -> Unit) {

    fun get(): T = getter()

    fun set(value: T) = setter(value)
}
