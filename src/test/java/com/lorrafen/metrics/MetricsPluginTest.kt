/*
 * Tests the metrics plugin together with the remote config, analytics and ads modules. The game
 * registers typed metrics, changes their values and asks for a config update, which goes to the
 * test server as a trigger request carrying the metric values. Each test serves a config with
 * triggers on or off, starts the game, and waits until the config is stored and the metrics core
 * has read the triggers flag. Module singletons come from MetricsProvider, ConfigImpl, AdsModule
 * and Lifecycle. The plugin objects' static fields are rewritten so they point at this test's
 * instances.
 */
package com.lorrafen.metrics

import analytics.module.AnalyticsModule

import android.view.View

import app.router.DemandOnlyListenerRouter

import com.google.gson.JsonParser
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.AdsModule
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.config.unity.ConfigPlugin
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.player.UnityPlayer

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

    /**
     * The metrics core the plugin works on, taken from the provider's current instance.
     */
    private fun core() = MetricsProvider.instance.get().core

    /**
     * Writes config to a fresh temp file and serves it as the config response, so a later call
     * replaces what the next requests receive.
     */
    private fun serve(config: String) = game.server.serve("config", Files.createTempFile("config", ".json").also {
        Files.writeString(it, config)
    })

    /** A bridge keeps what it first met; here a test is a process. */
    private fun renew(bridge: Any, name: String, value: Any?) {
        // The Unsafe instance is read from its theUnsafe field by reflection. The field's static
        // base and offset then let putObject write value straight into the bridge class's static
        // field, which works even on a final field where a reflective set would not.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val field = bridge.javaClass.getDeclaredField(name)
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
    }

    /** The game starts with the triggers of the served config enabled, or not. */
    private fun start(triggers: Int, ads: String = "{}") {
        // triggers becomes the enabled number in the served JSON, and ads is inserted as raw JSON
        // for the ads section.
        serve("""{"extended_params":{"level":1},"triggers":{"enabled":$triggers,"p_conf_id":"p-1"},"ads":$ads}""")
        returningPlayer()
        game.start()
        game.run("UnityPlugin.UnityInit {}")
        // The test goes on only once the served config is stored and the core's
        // updateConfigEnabled matches the served value, true only for 1.
        game.await("served config stored") { ConfigImpl.getInstance().configDeferred.isCompleted }
        game.await("triggers read") { core().updateConfigEnabled.get() == (triggers == 1) }
    }

    /**
     * The JSON is re-serialized compactly and quoted as one JSON string, so the run command
     * receives the whole array as a single argument.
     */
    private fun register(json: String) = game.run("MetricsPlugin.RegisterMetrics ${JsonParser.parseString(json).toString().let { org.json.JSONObject.quote(it) }}")

    /**
     * Every server request that carried a triggers field, parsed as a JSON object, in the order
     * sent.
     */
    private fun triggerRequests() = game.server.requests().mapNotNull { it["triggers"] }.map { JsonParser.parseString(it).asJsonObject }

    @Test
    fun gameMetricsGoWithTheTriggerRequestAndTheNewConfigReachesTheGame() {
        start(triggers = 1)
        // ConfigPlugin's core and time service are pointed at this test's ConfigImpl and its
        // server date provider before ConfigInit runs.
        renew(ConfigPlugin, "core", ConfigImpl.getInstance())
        renew(ConfigPlugin, "timeService", ConfigImpl.getInstance().serverDateProvider)
        game.run("ConfigPlugin.ConfigInit")
        val events = mutableListOf<String>()
        // Analytics log records are collected as messages so the ad_config_updated event can be
        // found later.
        AnalyticsModule.MODULE.logger.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { events += record.message }
            override fun flush() {}
            override fun close() {}
        })
        register("""[{"key":"level","type":"int"},{"key":"coins","type":"double"},{"key":"hero","type":"string"}]""")
        // level goes 0 + 2 + 1 = 3 and coins goes 12.5 + 0.5 = 13.0, which the trigger request
        // must show.
        game.run("MetricsPlugin.IncMetric \"level\" \"2\"")
        game.run("MetricsPlugin.IncMetric \"level\" \"1\"")
        game.run("MetricsPlugin.SetMetric \"coins\" \"12.5\"")
        game.run("MetricsPlugin.IncMetric \"coins\" \"0.5\"")
        game.run("MetricsPlugin.SetMetric \"hero\" \"knight\"")
        // The next served config has level 2 in its extended params, which the game must hear as
        // an EConfigReceived message.
        serve("""{"extended_params":{"level":2},"triggers":{"enabled":1}}""")
        game.run("MetricsPlugin.UpdateConfig")
        game.await("new config received") { game.messages.lastOrNull() == ("EConfigReceived" to """{"config":"{\"level\":2}"}""") }

        // Exactly one trigger request went out, naming product as triggered.
        val sent = triggerRequests().single()
        assertEquals("""["product"]""", sent["triggered"].toString())
        val metrics = sent["metrics"].asJsonObject
        // The double is sent with its decimal point, the string as a JSON string, and the
        // interstitial impression count as 0 because no ad was shown.
        assertEquals(listOf("3", "13.0", "\"knight\"", "0"), listOf("level", "coins", "hero", "m_int_imp").map { metrics[it].toString() })
        game.await("config update logged") { events.any { it.startsWith("event ad_config_updated") && "issue=product" in it } }

        // reset: the registrations stay, the values start again
        game.run("MetricsPlugin.ResetMetrics")
        game.run("MetricsPlugin.UpdateConfig")
        game.await("second trigger sent") { triggerRequests().size == 2 }
        // After the reset each value is its type's zero: 0, 0.0 and the empty string, while the
        // registrations stay.
        assertEquals(listOf("0", "0.0", "\"\""), listOf("level", "coins", "hero").map { triggerRequests()[1]["metrics"].asJsonObject[it].toString() })
    }

    @Test
    fun adsShownGoWithTheTriggerRequest() {
        // Both fill flags are set so that the interstitial, rewarded and banner below can be
        // cached and shown.
        IronSource.fill = true
        LevelPlayBannerAdView.fill = true
        // The earlier tests' ads go on listening to the network.
        DemandOnlyListenerRouter.interstitialListeners.clear()
        DemandOnlyListenerRouter.rewardedListeners.clear()
        start(triggers = 1, ads = """{"interstitial":{"placements":["main"]}}""")
        // AdsPlugin's facade is pointed at this test's AdsModule, and ads are enabled only once
        // its initialization job has completed.
        renew(AdsPlugin, "adsFacade", AdsModule.getInstance())
        game.await("ads started") { AdsModule.getInstance().getInitializationJob().isCompleted }
        game.run("AdsPlugin.EnableInterstitial")
        game.await("interstitial cached") { game.run("AdsPlugin.IsInterstitialCached \"main\"") == true }
        assertEquals(true, game.run("AdsPlugin.ShowInterstitial \"main\""))
        game.run("press Close")
        game.run("AdsPlugin.EnableRewarded")
        game.await("rewarded cached") { game.run("AdsPlugin.IsRewardedCached \"coins\"") == true }
        assertEquals(true, game.run("AdsPlugin.ShowRewarded \"coins\""))
        game.run("press Close")
        game.run("AdsPlugin.EnableBanner")
        game.run("AdsPlugin.ShowBanner \"menu\" \"top\"")
        game.await("banner shown") {
            // The banner counts as shown once a view with the text LevelPlay banner is in the game
            // activity's window.
            ArrayList<View>().also { UnityPlayer.currentActivity.window.decorView.findViewsWithText(it, "LevelPlay banner", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }

        game.run("MetricsPlugin.UpdateConfig")
        game.await("trigger sent") { triggerRequests().isNotEmpty() }
        // As the expected values show, _imp counts each ad type's impressions, _rev sums its
        // revenue and _rev_l lists the revenues seen.
        val metrics = triggerRequests().single()["metrics"].asJsonObject
        // the demand-only interstitial carries 0.0, the rewarded video no price, the banner 0.5 CPM
        assertEquals(
            listOf("1", "0.0", "[0.0]", "1", "0.0", "[]", "1", "0.5", "[0.5]"),
            listOf("int", "rew", "ban").flatMap { listOf("m_${it}_imp", "m_${it}_rev", "m_${it}_rev_l") }.map { metrics[it].toString() }
        )
    }

    @Test
    fun registrationsAndValuesFollowTheRules() {
        start(triggers = 1)
        // level is set to 4. The later increase by 2.5 and the set of the unknown key lives are
        // expected to change nothing.
        register("""[{"key":"level","type":"int"},{"key":"hero","type":"string"}]""")
        game.run("MetricsPlugin.SetMetric \"level\" \"4\"")
        // a value of the wrong type and an unknown key change nothing
        game.run("MetricsPlugin.IncMetric \"level\" \"2.5\"")
        game.run("MetricsPlugin.SetMetric \"lives\" \"3\"")
        // a key already known is skipped; a bad registration saves nothing of its batch
        register("""[{"key":"level","type":"double"},{"key":"coins","type":"double"}]""")
        // The expectations below treat stars, of type long, as the failing registration in this
        // batch.
        register("""[{"key":"gems","type":"int"},{"key":"stars","type":"long"}]""")
        game.run("MetricsPlugin.UnregisterMetric \"hero\"")
        // metrics created before the failing one stay in memory, unsaved
        assertEquals(setOf("gems", "level", "coins"), core().registry.metrics.keys)
        assertEquals(
            """[{"key":"level","type":"int"},{"key":"coins","type":"double"}]""",
            core().registry.savedMetricsJson.get()
        )
        // The test waits until the core's context values show level as 4, then checks that the
        // unregistered hero has no value.
        game.await("values taken") { core().contextValues()[MetricKey.Product("level")]?.toString() == "4" }
        assertFalse(MetricKey.Product("hero") in core().contextValues())

        // a new core reads the registrations and the values back
        val again = MetricsCore(RuntimeEnvironment.getApplication(), ConfigImpl.getInstance(), Lifecycle.get().sessionNsApi())
        // A new core built on the same context, config and session-ns API reads back level's value
        // 4 and only the saved keys, so gems is gone.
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
        // With triggers off, neither IncMetric nor SetMetric moved level from 0, and UpdateConfig
        // sent no trigger request within the idle second.
        assertEquals("0", core().registry.getMetric("level")!!.value().toString())
        assertEquals(emptyList<Any>(), triggerRequests())
    }
}
