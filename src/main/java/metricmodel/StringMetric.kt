/*
 * Keeps a registered string metric in preferences; each set writes it and reports the change, and
 * reset stores an empty string.
 */
package metricmodel

import android.content.SharedPreferences

import com.google.gson.JsonPrimitive

class StringMetric(key: String, preferences: SharedPreferences) : ProductMetric(key, preferences) {

    override fun value() = JsonPrimitive(preferences.getString(key, "")!!)

    fun set(value: String) {
        preferences.edit().putString(key, value).apply()
        changed()
    }

    override fun reset() = set("")
}
