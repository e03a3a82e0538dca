package storage

import android.content.SharedPreferences
import preference.Preference

/** The consent module's stored values. */
class PreferenceStorage(val preferences: SharedPreferences) {
    fun preference(key: String): Preference = Preference(preferences, key)
}
