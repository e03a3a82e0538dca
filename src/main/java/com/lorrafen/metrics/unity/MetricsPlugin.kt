/*
 * Exposes static metric operations to a host engine, and every call fetches the shared core from
 * MetricsProvider again. Registration and removal keep two stores in step: the live
 * registry.metrics map, and the savedMetricsJson text that holds the raw JSON of each product
 * metric added. Increment and set calls look up the metric with registry.getMetric and are dropped
 * while triggerSettings is disabled. Reset and config update act on the core directly.
 * UpdateConfig applies a {"triggered": ["product"]} map in the core scope and sends the trigger
 * once that job ends.
 */
package com.lorrafen.metrics.unity

import com.google.gson.JsonArray
import com.google.gson.JsonParser

import java.util.logging.Level

import kotlinx.coroutines.launch

import metricscore.MetricKey
import metricsimpl.MetricsProvider
import metricslog.MetricsLogger
import metricmodel.DoubleMetric
import metricmodel.IntMetric
import metricmodel.StringMetric

object MetricsPlugin {

    /**
     * Registers new metrics using JSON from product side.
     * Metrics with already registered keys are skipped.
     *
     * @param metricsJson metric list formatted as JSON
     */
    @JvmStatic
    fun RegisterMetrics(metricsJson: String) {
        val core = MetricsProvider.instance.get().core
        val registry = core.registry
        val savedMetricsJson = registry.savedMetricsJson
        val metrics = registry.metrics
        runCatching {
            val newMetrics = JsonParser.parseString(metricsJson).asJsonArray
            val registeredKeys = metrics.keys
            val addedMetrics = JsonArray()
            // map and filter each run over the whole list before forEach starts, so the key check
            // sees only metrics registered before this call. For input keys [a, b, b] with a
            // already present, both b elements pass, the second replaces the first in the map, and
            // both are appended to the saved JSON.
            newMetrics
                .map { element -> element to registry.builder.build(element) }
                .filter { (_, data) -> !registeredKeys.contains(data.key) }
                .forEach { (element, data) ->
                    metrics[data.key] = registry.factory.create(data)
                    addedMetrics.add(element)
                }
            if (!addedMetrics.isEmpty) {
                val saved = savedMetricsJson.get()
                // With nothing saved yet, the new elements start a fresh array; otherwise they
                // follow the earlier ones, so two saved plus one added gives three.
                val savedMetrics = if (saved != null) JsonParser.parseString(saved).asJsonArray else JsonArray()
                savedMetricsJson.set(savedMetrics.plus(elements = addedMetrics).toString())
                if (MetricsLogger.isEnabled) {
                    MetricsLogger.logger.log(Level.INFO, "New product metrics saved. Metrics: ${metrics.keys}")
                }
            } else {
                if (MetricsLogger.isEnabled) {
                    MetricsLogger.logger.log(Level.INFO, "No new product metrics passed")
                }
            }
        }.onFailure { e ->
            if (MetricsLogger.isEnabled) {
                MetricsLogger.logger.log(Level.SEVERE, "Invalid JSON with metrics from product: $metricsJson", e)
            }
        }
        // Runs even when the JSON was invalid or nothing new was added, so listeners are notified
        // after every call.
        core.notifyMetricsChanged()
    }

    /**
     * Removes the metric for the given [key].
     * Does nothing if there is no metric with the provided key.
     */
    @JvmStatic
    fun UnregisterMetric(key: String) {
        val core = MetricsProvider.instance.get().core
        if (MetricsLogger.isEnabled) {
            MetricsLogger.logger.log(Level.INFO, "[ConfigTrigger] Call Unregister product metric $key")
        }
        val registry = core.registry
        val savedMetricsJson = registry.savedMetricsJson
        runCatching {
            // Every saved element whose "key" string matches is removed, so repeated entries all
            // go; elements with no "key" are kept, while a non-object element throws and ends the
            // block.
            val savedMetrics = JsonParser.parseString(savedMetricsJson.get()).asJsonArray
            val iterator = savedMetrics.iterator()
            var removed = false
            while (iterator.hasNext()) {
                val keyElement = iterator.next().asJsonObject.get("key")
                if (keyElement?.asString == key) {
                    iterator.remove()
                    removed = true
                }
            }
            // The live metric is removed and deleted whether or not it was in the saved JSON; the
            // "not found" log refers only to the saved list.
            registry.metrics.remove(key)?.delete()
            if (removed) {
                savedMetricsJson.set(savedMetrics.toString())
                if (MetricsLogger.isEnabled) {
                    MetricsLogger.logger.log(Level.INFO, "Metric $key unregistered")
                }
            } else {
                if (MetricsLogger.isEnabled) {
                    MetricsLogger.logger.log(Level.INFO, "Metric $key not found")
                }
            }
        }.onFailure { e ->
            if (MetricsLogger.isEnabled) {
                MetricsLogger.logger.log(Level.WARNING, "Invalid saved JSON with metrics: ${savedMetricsJson.get()}", e)
            }
        }
        // Runs outside runCatching, so the product context value is cleared even when the saved
        // JSON could not be read.
        core.contextValues().remove(MetricKey.Product(key))
    }

    /**
     * Increments the metric for the specified [key] by [delta]
     * or does nothing if there is no metric with provided [key].
     */
    @JvmStatic
    fun IncMetric(key: String, delta: String) {
        val core = MetricsProvider.instance.get().core
        if (core.triggerSettings.isEnabled) {
            // An unknown key returns silently, without any log.
            val metric = core.registry.getMetric(key) ?: return
            // A delta such as "1.5" on an IntMetric makes toInt throw, and the error is logged
            // here; a StringMetric gets the delta text as its new value, and other metric types
            // are ignored.
            runCatching {
                when (metric) {
                    is IntMetric -> metric.increment(delta.toInt())
                    is DoubleMetric -> metric.increment(delta.toDouble())
                    is StringMetric -> metric.set(delta)
                    else -> Unit
                }
            }.onFailure { e ->
                if (MetricsLogger.isEnabled) {
                    MetricsLogger.logger.log(Level.SEVERE, "Failed to increment metric $key", e)
                }
            }
        } else {
            if (MetricsLogger.isEnabled) {
                MetricsLogger.logger.log(Level.FINE, "[ConfigTrigger] [Product] Skip inc. Triggers are disabled")
            }
        }
    }

    /**
     * Sets [value] to the metric for the specified [key]
     * or does nothing if there is no metric with provided [key].
     */
    @JvmStatic
    fun SetMetric(key: String, value: String) {
        val core = MetricsProvider.instance.get().core
        if (core.triggerSettings.isEnabled) {
            // Same dispatch as IncMetric but with set: "7" sets an IntMetric to 7, while "7.0"
            // fails toInt and is logged.
            val metric = core.registry.getMetric(key) ?: return
            runCatching {
                when (metric) {
                    is IntMetric -> metric.set(value.toInt())
                    is DoubleMetric -> metric.set(value.toDouble())
                    is StringMetric -> metric.set(value)
                    else -> Unit
                }
            }.onFailure { e ->
                if (MetricsLogger.isEnabled) {
                    MetricsLogger.logger.log(Level.SEVERE, "Failed to set metric value: $key, $value", e)
                }
            }
        } else {
            if (MetricsLogger.isEnabled) {
                MetricsLogger.logger.log(Level.FINE, "[ConfigTrigger] [Product] Skip set. Triggers are disabled")
            }
        }
    }

    /**
     * Resets product metrics
     */
    @JvmStatic
    fun ResetMetrics() {
        val core = MetricsProvider.instance.get().core
        if (MetricsLogger.isEnabled) {
            MetricsLogger.logger.log(Level.INFO, "[ConfigTrigger] Call Reset product metrics")
        }
        // Unlike IncMetric and SetMetric, reset ignores triggerSettings.
        core.registry.reset()
    }

    /**
     * Here C# can request module to update config
     * with the "product" trigger.
     */
    @JvmStatic
    fun UpdateConfig() {
        val core = MetricsProvider.instance.get().core
        if (!core.updateConfigEnabled.get()) {
            if (MetricsLogger.isEnabled) {
                MetricsLogger.logger.log(Level.INFO, "[ConfigTrigger] Skip update config from product: Disabled")
            }
            return
        }
        val triggered = JsonArray()
        triggered.add("product")
        val values = mapOf("triggered" to triggered)
        core.scope.launch {
            core.applyValues(values)
        }.invokeOnCompletion {
            core.sendTrigger(values)
        }
    }

}
