package metricsimpl

import android.content.SharedPreferences

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import flowprefs.FlowPreferences

import java.util.concurrent.ConcurrentHashMap

import metricmodel.DoubleMetric
import metricmodel.IntMetric
import metricmodel.ProductMetric
import metricmodel.StringMetric

/**
 * The metrics the game registered, as `{"key": …, "type": "int" | "double" | "string"}`; the
 * registrations and the values are kept in [preferences], so a new registry has them again.
 */
class MetricsRegistry(preferences: SharedPreferences, flowPreferences: FlowPreferences) {

    /** What a registration says. */
    data class MetricData(val key: String, val type: String)

    val savedMetricsJson = flowPreferences.getString(SAVED_METRICS, "[]")

    val builder = Builder()

    val factory = Factory(preferences)

    val metrics: MutableMap<String, ProductMetric> = ConcurrentHashMap()

    init {
        JsonParser.parseString(savedMetricsJson.get()).asJsonArray.forEach { element ->
            builder.build(element).let { data -> metrics[data.key] = factory.create(data) }
        }
    }

    fun getMetric(key: String): ProductMetric? = metrics[key]

    /** Each metric goes back to its registered value; the registrations stay. */
    fun reset() = metrics.values.forEach(ProductMetric::reset)

    class Builder {
        /** Throws on a registration without a key or type. */
        fun build(json: JsonElement): MetricData =
            json.asJsonObject.let { MetricData(it.get("key").asString, it.get("type").asString) }
    }

    class Factory(private val preferences: SharedPreferences) {
        /** Throws on an unknown type. */
        fun create(data: MetricData): ProductMetric = when (data.type) {
            "int" -> IntMetric(data.key, preferences)
            "double" -> DoubleMetric(data.key, preferences)
            "string" -> StringMetric(data.key, preferences)
            else -> throw IllegalArgumentException("Unknown metric type ${data.type}")
        }
    }

    private companion object {
        const val SAVED_METRICS = "saved_metrics_json"
    }
}
