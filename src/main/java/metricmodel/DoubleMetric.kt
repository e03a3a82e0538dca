/*
 * Stores a double metric in shared preferences as its raw bits in a long, since preferences hold
 * no double.
 */
package metricmodel

import android.content.SharedPreferences

import com.google.gson.JsonPrimitive

/** Kept as the bits of the double in a long. */
class DoubleMetric(key: String, preferences: SharedPreferences) : ProductMetric(key, preferences) {

    /**
     * An unset key reads the bits of 0.0, so the value is 0.0.
     */
    private fun get() = Double.fromBits(preferences.getLong(key, 0.0.toRawBits()))

    override fun value() = JsonPrimitive(get())

    /**
     * Reads, adds and writes back, e.g. 1.5 plus 2.0 stores 3.5.
     */
    fun increment(delta: Double) = set(get() + delta)

    fun set(value: Double) {
        preferences.edit().putLong(key, value.toRawBits()).apply()
        changed()
    }

    override fun reset() = set(0.0)
}
