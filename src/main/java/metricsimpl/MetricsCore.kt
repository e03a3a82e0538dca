package metricsimpl

import android.content.Context

import app.coroutines2.AppScopes

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import config.request.ConfigParser
import config.snapshot.ConfigSnapshot

import core.ConfigImpl

import flowprefs.FlowPreferences

import issue.ConfigIssue

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import metrics.Metric
import metrics.MetricId
import metricscore.MetricKey
import metricslog.MetricsLogger

import money.DoubleValue

import prefs.PreferenceStore
import prefs.PreferencesFactory

import revenue.AbstractSumMetric
import revenue.BaseRevenueLastArrMetric
import revenue.CounterMetric
import revenue.CounterSessionMetric
import revenue.LastArrUpdater
import revenue.RevenueLastArrSessionMetric
import revenue.SumSessionMetric

import valrivik.SessionTracker

/**
 * The trigger metrics: the game's own (the [registry]) and the modules' ad metrics, kept in
 * preferences; their values go with each trigger request for the config, while the config's
 * triggers section is enabled.
 */
class MetricsCore(context: Context, private val config: ConfigImpl, private val sessions: SessionTracker) {

    val scope = AppScopes.io

    val registry = PreferencesFactory.create(context, "metrics_product")
        .let { MetricsRegistry(it, FlowPreferences(it, scope)) }

    val triggerSettings = TriggerSettings()

    val updateConfigEnabled = AtomicBoolean(false)

    private val contextValues = ConcurrentHashMap<MetricKey, JsonElement>()

    private val store = PreferenceStore(PreferencesFactory.create(context, "metrics"))
    private val sessionStore = PreferenceStore(PreferencesFactory.create(context, "metrics_session"))
    private val lastSessionId = sessionStore.intPreference(-1, "session_id")

    /** Impressions, revenue and the session's last revenues per ad format; the ads feed them. */
    private val moduleMetrics: List<Metric<*>> = listOf("ban", "int", "rew").flatMap { format ->
        listOf(
            CounterSessionMetric(store, sessionStore, MetricId("m_${format}_imp"), scope),
            SumSessionMetric(store, sessionStore, MetricId("m_${format}_rev"), scope),
            RevenueLastArrSessionMetric(sessionStore, sessions, MetricId("m_${format}_rev_l"), scope)
        )
    }

    init {
        scope.launch {
            config.observe(TriggerSettings.Parser, false).collect { enabled ->
                triggerSettings.isEnabled = enabled
                updateConfigEnabled.set(enabled)
            }
        }
        scope.launch {
            sessions.sessionFlow.map { it.id }.distinctUntilChanged().collect { id ->
                // The session baselines move once per session, not on each start of the app.
                if (id != lastSessionId.get()) {
                    sessionStore.edit { editor ->
                        lastSessionId.set(editor, id)
                        moduleMetrics.forEach { it.startSession(editor) }
                    }
                }
            }
        }
        notifyMetricsChanged()
    }

    fun contextValues(): MutableMap<MetricKey, JsonElement> = contextValues

    /**
     * An ad of [format] ("ban", "int", "rew") shown: one impression, and its [price] (CPM) in the
     * revenue and the session's last revenues where it has one; one without a price is neither
     * summed nor listed.
     */
    fun trackImpression(format: String, price: Double?) {
        val (impressions, revenue, last) = moduleMetrics.filter { it.id.key().startsWith("m_${format}_") }
        store.edit { editor ->
            (impressions as CounterMetric).incrementCounter(editor)
            price?.let { (revenue as AbstractSumMetric).addRevenue(editor, it) }
        }
        price?.let { sessionStore.edit { editor -> LastArrUpdater(sessions.session, last as BaseRevenueLastArrMetric, it)(editor) } }
    }

    fun notifyMetricsChanged() {
        scope.launch { applyValues(emptyMap()) }
    }

    /**
     * Takes each metric's value now into the context values; a module metric's measurement goes
     * under its key (since the last reset, or its value where it keeps no reset baseline), `_ns`
     * (since the session started) and `_all` (in all).
     */
    suspend fun applyValues(values: Map<String, JsonElement>) {
        registry.metrics.forEach { (key, metric) -> contextValues[MetricKey.Product(key)] = metric.value() }
        moduleMetrics.forEach { metric ->
            val key = metric.id.key()
            val measurement = metric.current()
            if (measurement.sinceReset == null) {
                contextValues[MetricKey.Module(key)] = toJson(measurement.value)
            } else {
                contextValues[MetricKey.Module(key)] = toJson(measurement.sinceReset)
                contextValues[MetricKey.Module("${key}_all")] = toJson(measurement.value)
            }
            measurement.sinceSession?.let { contextValues[MetricKey.Module("${key}_ns")] = toJson(it) }
        }
        if (values.isNotEmpty()) {
            log(Level.INFO, "[ConfigTrigger] Apply $values")
        }
    }

    /**
     * Asks the modules API for the config with [values] and the context values; the config it
     * answers is stored and reaches the modules and the game as any other.
     */
    fun sendTrigger(values: Map<String, JsonElement>) {
        val metrics = JsonObject().apply { contextValues.forEach { (key, value) -> add(key.name, value) } }
        val triggers = JsonObject().apply {
            values.forEach { (key, value) -> add(key, value) }
            add("metrics", metrics)
        }
        scope.launch {
            runCatching { config.requestTriggeredUpdate(triggers.toString()) }
                .onSuccess {
                    log(Level.INFO, "[ConfigTrigger] Config updated: $triggers")
                    config.eventLogger.logConfigUpdated(ConfigIssue.PRODUCT, values["triggered"] as? JsonArray, metrics, null)
                }
                .onFailure { e -> log(Level.WARNING, "[ConfigTrigger] Config update failed: $e") }
        }
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        is Number -> JsonPrimitive(value)
        is DoubleValue -> JsonPrimitive(value.value)
        is List<*> -> JsonArray().apply { value.forEach { add(toJson(it)) } }
        else -> JsonPrimitive(value.toString())
    }

    private fun log(level: Level, message: String) {
        if (MetricsLogger.isEnabled) {
            MetricsLogger.logger.log(level, message)
        }
    }

    /** Whether the config's triggers section is enabled. */
    class TriggerSettings {
        @Volatile
        var isEnabled = false

        object Parser : ConfigParser<Boolean> {
            override fun parse(snapshot: ConfigSnapshot?) = snapshot?.triggers?.enabled == 1
        }
    }
}
