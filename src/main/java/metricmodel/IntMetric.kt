/*
 * Stores an int metric in shared preferences; an unset key reads 0, and every write calls changed.
 */
package metricmodel

import android.content.SharedPreferences

import com.google.gson.JsonPrimitive

class IntMetric(key: String, preferences: SharedPreferences) : ProductMetric(key, preferences) {

    override fun value() = JsonPrimitive(preferences.getInt(key, 0))

    /**
     * Adds delta to the stored value, e.g. 3 with delta 2 stores 5.
     */
    fun increment(delta: Int) = set(preferences.getInt(key, 0) + delta)

    fun set(value: Int) {
        preferences.edit().putInt(key, value).apply()
        changed()
    }

    /**
     * Resetting stores 0 and notifies like any other write.
     */
    override fun reset() = set(0)
}
