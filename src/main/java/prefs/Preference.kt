package prefs

import android.content.SharedPreferences

/**
 * One stored value, written through the caller's editor so that several values change together.
 */
interface Preference<T> {

    fun get(): T

    fun set(editor: SharedPreferences.Editor, value: T)

    /** Writes [value] alone. */
    fun set(value: T)
}
