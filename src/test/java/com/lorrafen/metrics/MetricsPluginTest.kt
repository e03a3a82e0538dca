package com.lorrafen.metrics

import analytics.module.AnalyticsModule

import com.google.gson.JsonParser
import com.lorrafen.config.unity.ConfigPlugin

import core.ConfigImpl

import example.UnityGame

import java.nio.file.Files
import java.util.logging.Handler
import java.util.logging.LogRecord

import metricscore.MetricKey
import metricsimpl.MetricsCore
import metricsimpl.MetricsProvider

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import sun.misc.Unsafe

import testing.await
import testing.returningPlayer

import yn.Lifecycle

@RunWith(RobolectricTestRunner::class)
class MetricsPluginTest {

    private val game = UnityGame(out = {})

    private fun core() = MetricsProvider.instance.get().core

    private fun serve(config: String) = game.server.serve("config", Files.createTempFile("config", ".json").also {
        Files.writeString(it, config)
    })

    /** The game starts with the triggers of the served config enabled, or not. */
    private fun start(triggers: Int) {
        serve("""{"extended_params":{"level":1},"triggers":{"enabled":$triggers,"p_conf_id":"p-1"}}""")
        returningPlayer()
        game.start()
        game.run("UnityPlugin.UnityInit {}")
        game.await("served config stored") { ConfigImpl.getInstance().configDeferred.isCompleted }
        game.await("triggers read") { core().updateConfigEnabled.get() == (triggers == 1) }
    }

    private fun register(json: String) = game.run("MetricsPlugin.RegisterMetrics ${JsonParser.parseString(json).toString().let { org.json.JSONObject.quote(it) }}")

    private fun triggerRequests() = game.server.requests().mapNotNull { it["triggers"] }.map { JsonParser.parseString(it).asJsonObject }

    @Test
    fun gameMetricsGoWithTheTriggerRequestAndTheNewConfigReachesTheGame() {
        start(triggers = 1)
        // The config bridge keeps the config core it first met; here a test is a process.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        for ((name, value) in listOf("core" to ConfigImpl.getInstance(), "timeService" to ConfigImpl.getInstance().serverDateProvider)) {
            val field = ConfigPlugin::class.java.getDeclaredField(name)
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
        }
        game.run("ConfigPlugin.ConfigInit")
        val events = mutableListOf<String>()
        AnalyticsModule.MODULE.logger.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { events += record.message }
            override fun flush() {}
            override fun close() {}
        })
        register("""[{"key":"level","type":"int"},{"key":"coins","type":"double"},{"key":"hero","type":"string"}]""")
        game.run("MetricsPlugin.IncMetric \"level\" \"2\"")
        game.run("MetricsPlugin.IncMetric \"level\" \"1\"")
        game.run("MetricsPlugin.SetMetric \"coins\" \"12.5\"")
        game.run("MetricsPlugin.IncMetric \"coins\" \"0.5\"")
        game.run("MetricsPlugin.SetMetric \"hero\" \"knight\"")
        serve("""{"extended_params":{"level":2},"triggers":{"enabled":1}}""")
        game.run("MetricsPlugin.UpdateConfig")
        game.await("new config received") { game.messages.lastOrNull() == ("EConfigReceived" to """{"config":"{\"level\":2}"}""") }

        val sent = triggerRequests().single()
        assertEquals("""["product"]""", sent["triggered"].toString())
        val metrics = sent["metrics"].asJsonObject
        assertEquals(listOf("3", "13.0", "\"knight\"", "0"), listOf("level", "coins", "hero", "m_int_imp").map { metrics[it].toString() })
        game.await("config update logged") { events.any { it.startsWith("event ad_config_updated") && "issue=product" in it } }

        // reset: the registrations stay, the values start again
        game.run("MetricsPlugin.ResetMetrics")
        game.run("MetricsPlugin.UpdateConfig")
        game.await("second trigger sent") { triggerRequests().size == 2 }
        assertEquals(listOf("0", "0.0", "\"\""), listOf("level", "coins", "hero").map { triggerRequests()[1]["metrics"].asJsonObject[it].toString() })
    }

    @Test
    fun registrationsAndValuesFollowTheRules() {
        start(triggers = 1)
        register("""[{"key":"level","type":"int"},{"key":"hero","type":"string"}]""")
        game.run("MetricsPlugin.SetMetric \"level\" \"4\"")
        // a value of the wrong type and an unknown key change nothing
        game.run("MetricsPlugin.IncMetric \"level\" \"2.5\"")
        game.run("MetricsPlugin.SetMetric \"lives\" \"3\"")
        // a key already known is skipped; a bad registration saves nothing of its batch
        register("""[{"key":"level","type":"double"},{"key":"coins","type":"double"}]""")
        register("""[{"key":"gems","type":"int"},{"key":"stars","type":"long"}]""")
        game.run("MetricsPlugin.UnregisterMetric \"hero\"")
        // metrics created before the failing one stay in memory, unsaved
        assertEquals(setOf("gems", "level", "coins"), core().registry.metrics.keys)
        assertEquals(
            """[{"key":"level","type":"int"},{"key":"coins","type":"double"}]""",
            core().registry.savedMetricsJson.get()
        )
        game.await("values taken") { core().contextValues()[MetricKey.Product("level")]?.toString() == "4" }
        assertFalse(MetricKey.Product("hero") in core().contextValues())

        // a new core reads the registrations and the values back
        val again = MetricsCore(RuntimeEnvironment.getApplication(), ConfigImpl.getInstance(), Lifecycle.get().sessionNsApi())
        assertEquals("4", again.registry.getMetric("level")!!.value().toString())
        assertEquals(setOf("level", "coins"), again.registry.metrics.keys)
    }

    @Test
    fun disabledTriggersChangeNoValueAndAskNothing() {
        start(triggers = 0)
        register("""[{"key":"level","type":"int"}]""")
        game.run("MetricsPlugin.IncMetric \"level\" \"2\"")
        game.run("MetricsPlugin.SetMetric \"level\" \"5\"")
        game.run("MetricsPlugin.UpdateConfig")
        game.idle(1000)
        assertEquals("0", core().registry.getMetric("level")!!.value().toString())
        assertEquals(emptyList<Any>(), triggerRequests())
    }
}
