package metricmodel

import android.content.SharedPreferences

import com.google.gson.JsonElement

import java.util.logging.Level

import metricslog.MetricsLogger

/**
 * A metric the game registered, its value kept in [preferences] under its [key].
 */
sealed class ProductMetric(val key: String, protected val preferences: SharedPreferences) {

    abstract fun value(): JsonElement

    /** Back to the value it had when registered. */
    abstract fun reset()

    fun delete() = preferences.edit().remove(key).apply()

    protected fun changed() {
        if (MetricsLogger.isEnabled) {
            MetricsLogger.logger.log(Level.INFO, "[Product] $key = ${value()}")
        }
    }
}
