/*
 * Checks that each module's deserializer reads its own section of the config through ConfigImpl,
 * and falls back to its defaults when the section is missing. The first test serves a config and a
 * promo answer, starts the game and waits until the served config is stored before reading. The
 * second test starts offline, so every reader gets its default. read takes the first value of the
 * config flow for a deserializer, passing the reliable flag through.
 */
package core

import app.promo.LanviTecConfigDto

import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import com.lorrafen.ads.analytics.stability.config.SafetyConfigDeserializer
import com.lorrafen.analytics.config.AnalyticsConfigDeserializer
import com.lorrafen.analytics.ets.config.ets.EtsConfigDeserializer
import com.lorrafen.battery.config.BatteryConfigDeserializer
import com.lorrafen.consent2.config.ConsentConfigAdapter
import com.lorrafen.rate.config.RateConfigAdapter
import com.lorrafen.stability.config.StabilityConfigDeserializer

import configid.ConfigIdProvider

import example.UnityGame

import java.nio.file.Files

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import rateconfig.RateConfig

import testing.await
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class ModuleConfigsTest {

    private val game = UnityGame(out = {})

    /**
     * The offline test passes reliable false, while the first test reads with true only after
     * configDeferred has completed.
     */
    private fun <T> read(deserializer: JsonDeserializer<T>, reliable: Boolean = true): T = runBlocking {
        ConfigImpl.getInstance().asFlow(deserializer, reliable).first()
    }

    @Test
    fun moduleParsersReadTheirSectionsOfTheServedConfig() {
        game.server.serve("config", Files.createTempFile("config", ".json").also {
            Files.writeString(
                it, """{
                "rate": {"start": 3, "interval": 5, "viewLimit": 2},
                "stability": {"crashlytics": {"analytics_logs_enabled": 1}},
                "ads": {"safety": {"anr_stacktrace": 1}},
                "consent": {"e_privacy_frequency": 7},
                "analytics": {"server_side_events": {"enabled": 1}, "segment": "whales",
                              "ets": {"enabled": 1, "event_lt": 60, "batch_tth": 30, "batch_th": 20}},
                "battery": {"consumption": {"enabled": 1, "interval": 60}},
                "triggers": {"p_conf_id": "p-42"}
            }"""
            )
        })
        game.server.serve("promo", Files.createTempFile("promo", ".json").also {
            Files.writeString(it, """{"main": {"enabled": 1, "campaigns": [{"promo_id": "p1", "s_count": 2}]},
                "cache_error_skip_threshold": 3}""")
        })
        returningPlayer()
        game.start()
        // Every read below depends on this wait; without it the values could come from the stored
        // default.
        game.await("served config stored") { ConfigImpl.getInstance().configDeferred.isCompleted }

        // start, interval and viewLimit map in that order to 3, 5 and 2.
        assertEquals(RateConfig(3, 5, 2), read(RateConfigAdapter()))
        assertEquals(true, read(StabilityConfigDeserializer()).crashlytics.analyticsLogsEnabled)
        assertEquals(true, read(SafetyConfigDeserializer()).anrStacktraceEnabled)
        assertEquals(7, read(ConsentConfigAdapter()).ePrivacyFrequency)
        val analytics = read(AnalyticsConfigDeserializer())
        assertEquals(true, analytics.serverSideEvents.enabled)
        assertEquals("whales", analytics.segment.segment)
        val ets = read(EtsConfigDeserializer())
        // batchTth is compared as a Long, so it is 30L in the expected list.
        assertEquals(listOf(true, 60, 30L, 20), listOf(ets.enabled, ets.eventLt, ets.batchTth, ets.batchTh))
        val battery = read(BatteryConfigDeserializer()).consumptionConfig
        // The config's interval of 60 comes out as 60_000L, so the parser turns seconds into
        // milliseconds.
        assertEquals(listOf(true, 60_000L), listOf(battery.enabled, battery.interval))
        // The promo values come from the promo answer, not from the config answer.
        val promo = runBlocking { ConfigImpl.getInstance().asLanviTecConfigFlow(LanviTecConfigDto::class.java).first() }
        val campaign = promo.mainConfig!!.campaigns!!.single()
        // s_count is read into count, and the top-level cache_error_skip_threshold of 3 is kept
        // next to the main section.
        assertEquals(listOf(1, "p1", 2, 3), listOf(promo.mainConfig!!.enabled, campaign.promoId, campaign.count, promo.cacheErrorSkipThreshold))
        // The config id is taken from triggers.p_conf_id.
        assertEquals("p-42", runBlocking { ConfigImpl.getInstance().observe(ConfigIdProvider(), true).first() }.configId)
    }

    @Test
    fun sectionsMissingFromTheConfigGiveTheParsersDefaults() {
        // Offline before the start, so no config is served and only the defaults can come back.
        game.network(false)
        returningPlayer()
        game.start()

        assertEquals(RateConfig(), read(RateConfigAdapter(), reliable = false))
        assertEquals(false, read(StabilityConfigDeserializer(), false).crashlytics.analyticsLogsEnabled)
        assertEquals(false, read(SafetyConfigDeserializer(), false).anrStacktraceEnabled)
        // A missing consent section gives an ePrivacyFrequency of 30.
        assertEquals(30, read(ConsentConfigAdapter(), false).ePrivacyFrequency)
        assertEquals(null, read(AnalyticsConfigDeserializer(), false).segment.segment)
        assertEquals(false, read(EtsConfigDeserializer(), false).enabled)
        assertEquals(false, read(BatteryConfigDeserializer(), false).consumptionConfig.enabled)
        assertEquals(null, runBlocking { ConfigImpl.getInstance().observe(ConfigIdProvider(), false).first() }.configId)
        // Rate settings may also stand under "ads1".
        assertEquals(
            RateConfig(1, 2, 3),
            Gson().newBuilder().registerTypeAdapter(RateConfig::class.java, RateConfigAdapter()).create()
                .fromJson("""{"ads1":{"rate":{"start":1,"interval":2,"viewLimit":3}}}""", RateConfig::class.java)
        )
    }
}
