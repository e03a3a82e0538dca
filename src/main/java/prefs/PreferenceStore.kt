/*
 * Builds typed Preference objects over one SharedPreferences, each a StoredPreference given a
 * reader and a writer for its type, and groups writes into one edit.
 */
package prefs

import android.content.SharedPreferences

/**
 * Typed preferences over [preferences].
 */
class PreferenceStore(val preferences: SharedPreferences) {

    /**
     * Takes default before key, unlike doublePreference and convertedPreference.
     */
    fun intPreference(default: Int, key: String): Preference<Int> =
        StoredPreference(preferences, key, default, SharedPreferences::getInt, SharedPreferences.Editor::putInt)

    fun longPreference(default: Long, key: String): Preference<Long> =
        StoredPreference(preferences, key, default, SharedPreferences::getLong, SharedPreferences.Editor::putLong)

    /** Kept as the bits of the double in a long. */
    fun doublePreference(key: String, default: Double): Preference<Double> =
        StoredPreference(preferences, key, default,
            { k, d -> Double.fromBits(getLong(k, d.toRawBits())) },
            { k, value -> putLong(k, value.toRawBits()) })

    /**
     * Any exception from decoding, or from a null stored string, is caught and the converter's
     * default returned.
     */
    fun <T> convertedPreference(key: String, converter: PreferenceConverter<T>): Preference<T> =
        StoredPreference(preferences, key, converter.default,
            { k, d -> runCatching { converter.decode(getString(k, null)!!) }.getOrDefault(d) },
            { k, value -> putString(k, converter.encode(value)) })

    /** Writes what [block] sets in one edit. */
    fun edit(block: (SharedPreferences.Editor) -> Unit) {
        val editor = preferences.edit()
        block(editor)
        // apply writes asynchronously, after block has put all its values.
        editor.apply()
    }
}
