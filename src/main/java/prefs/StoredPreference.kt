package prefs

import android.content.SharedPreferences

/**
 * A [Preference] kept under [key] in [preferences]; [default] while none is stored.
 */
class StoredPreference<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val default: T,
    private val reader: SharedPreferences.(String, T) -> T,
    private val writer: SharedPreferences.Editor.(String, T) -> Unit
) : Preference<T> {

    /** The stored value, read from the preferences now. */
    fun read(): T = if (preferences.contains(key)) preferences.reader(key, default) else default

    override fun get(): T = read()

    override fun set(editor: SharedPreferences.Editor, value: T) = editor.writer(key, value)

    override fun set(value: T) = preferences.edit().also { it.writer(key, value) }.apply()
}
