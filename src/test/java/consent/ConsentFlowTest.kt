/*
 * Drives the consent flow from game start. The test server answers the applies request with a
 * chosen region and consent data, or fails, and the tests follow the steps ConsentPlugin logs, the
 * EConsent messages the game receives and the sync requests that follow. ConsentPlugin.flow is a
 * ConsentManager, and its grant calls give the player's answers. An EU player is asked for easy
 * consent and then ads consent, other regions only for easy consent, and an age gate can block the
 * flow and open the consent screen. The finished consent is synced, its GPP strings are kept in
 * the default shared preferences, and a failed sync stays needed until a later change.
 */
package consent

import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.unity.ConsentPlugin
import consent.manager.ConsentManager
import android.content.Context
import example.UnityGame
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.await

@RunWith(RobolectricTestRunner::class)
class ConsentFlowTest {

    private val lines = mutableListOf<String>()
    private val game = UnityGame(out = { lines += it })

    /** The steps the consent flow gave, in order. */
    private fun steps() = lines.filter { it.startsWith("consent <- [ConsentPlugin] step ") }.map { it.substringAfterLast(' ') }

    private fun flow() = ConsentPlugin.flow as ConsentManager

    private fun consentMessages() = game.messages.filter { it.first == "EConsent" }.map { it.second }

    /** The modules start with the consent server answering "applies" with [applies] (none: it fails). */
    private fun start(applies: String?, online: Boolean = true) {
        // A null body makes applies fail. A flow that must start offline has the network cut
        // before the game starts.
        game.server.serve("applies", applies?.let { Files.writeString(Files.createTempFile("applies", ".json"), it) })
        if (!online) game.network(false)
        game.start()
        game.run("UnityPlugin.UnityInit {}")
    }

    @Test
    fun anEuPlayerGivesEasyThenAdsConsentAndTheGameHearsIt() {
        start("""{"region":"eu","consent_ads":{"755":true}}""")
        game.await("easy consent asked") { steps() == listOf("SHOW_EASY_CONSENT") }

        flow().grantEasyConsent()
        // An EU answer adds the ads consent step right after easy consent, and granting it
        // finishes the flow with consent true.
        assertEquals(listOf("SHOW_EASY_CONSENT", "SHOW_ADS_CONSENT"), steps())
        flow().grantPrivacyConsent()
        game.await("told") { consentMessages() == listOf("""{"consent":true}""") }
        assertEquals("FINISH", steps().last())
        // the consent went to the server, and consent lets Adjust's id be used
        game.await("synced") { game.server.requests().any { it["path"] == "/api/v3/applies" && it["body"]!!.contains("vendor_list_version") } }
        assertEquals(true, flow().identification.adjustIdEnabled.value)
    }

    @Test
    fun outsideTheEuEasyConsentIsAll() {
        // Outside the EU the ads consent step is skipped, and exactly one consent message is sent.
        start("""{"region":"us"}""")
        game.await("easy consent asked") { steps() == listOf("SHOW_EASY_CONSENT") }
        flow().grantEasyConsent()
        game.await("told") { consentMessages().size == 1 }
        assertEquals(listOf("SHOW_EASY_CONSENT", "FINISH"), steps())
    }

    @Test
    fun aFailedRegionRequestFallsBackToTheEuButOfflineAsksNoAdsConsent() {
        start(null, online = false)
        game.await("checked") { lines.any { it.startsWith("consent <- [ConsentManager][start_check] completed") } }
        // With applies failing, the region falls back to EU, yet while offline no ads consent step
        // follows easy consent.
        assertEquals(true, lines.contains("consent <- [ConsentManager] region detection fallback to EU"))
        assertEquals(listOf("SHOW_EASY_CONSENT"), steps())
        flow().grantEasyConsent()
        assertEquals(listOf("SHOW_EASY_CONSENT", "FINISH"), steps())
    }

    @Test
    fun aBlockingAgeGateOpensTheConsentScreen() {
        // the server's age ranges block everyone: the consent screen opens over the game
        start("""{"region":"eu","agate":"0"}""")
        game.await("blocked") { steps().lastOrNull() == "BLOCKED_BY_AGATE" }
        // The blocked flow opens ConsentActivity, seen as a screen line in the output.
        game.await("the consent screen") { lines.any { it.startsWith("screen ${ConsentActivity::class.java.name}") } }
    }

    @Test
    fun nonPersonalizedAdsRejectGdprConsentWithoutAsking() {
        // With this agate value, easy consent still goes through, but the flow finishes without
        // the ads step and GDPR consent ends REJECTED.
        start("""{"region":"eu","agate":"1"}""")
        game.await("easy consent asked") { steps() == listOf("SHOW_EASY_CONSENT") }
        flow().grantEasyConsent()
        assertEquals(listOf("SHOW_EASY_CONSENT", "FINISH"), steps())
        assertEquals(gdpr.ConsentState.REJECTED, flow().gdprConsent.state)
    }

    /**
     * The app's default shared preferences, named packageName plus _preferences, where the IAB
     * strings are read.
     */
    private fun iab() = RuntimeEnvironment.getApplication().let { it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE) }

    /**
     * Sync requests are the applies requests whose body carries gdpr_state.
     */
    private fun syncs() = game.server.requests().filter { it["path"] == "/api/v3/applies" && it["body"]!!.contains("gdpr_state") }

    @Test
    fun theFinishedConsentIsSyncedItsGppStringsKeptAndReported() {
        start("""{"region":"eu","consent_ads":{"IABGPP_HDR_GppString":"DBABMA~CPtcf","IABGPP_GppSID":"2"}}""")
        game.await("easy consent asked") { steps() == listOf("SHOW_EASY_CONSENT") }
        flow().grantEasyConsent()
        flow().grantPrivacyConsent()

        // The test expects the CPtcf section of the served GPP string under IABGPP_2_String,
        // matching the GppSID of 2, and also under IABTCF_TCString. The sync body must say
        // accepted, and an analytics line must report it.
        game.await("synced") { iab().getString("IABGPP_2_String", null) == "CPtcf" }
        assertEquals(true, syncs().last()["body"]!!.contains("\"gdpr_state\":\"accepted\""))
        assertEquals("CPtcf", iab().getString("IABTCF_TCString", null))
        game.await("reported") { lines.any { it.startsWith("analytics <- gdpr_consent_sent") && "consent_gdpr_state=accepted" in it } }
    }

    @Test
    fun aFailedSyncStaysNeededAndGoesOutWithTheNextChange() {
        start("""{"region":"us"}""")
        game.await("easy consent asked") { steps() == listOf("SHOW_EASY_CONSENT") }
        // From here applies fails, so the sync sent as the flow ends cannot succeed.
        game.server.serve("applies", null)
        // as the consent screen ends the flow
        flow().grantEasyConsent()
        flow().onFinalConsentProvided()
        game.await("sync failed") { lines.any { it.startsWith("consent <- [Sync] send sync request") } }
        Thread.sleep(1_000)
        // needsSync is read only after a one-second sleep following the failed send, and it must
        // still be set.
        assertEquals(true, prefs().getBoolean("needsSync", false))

        game.server.serve("applies", Files.writeString(Files.createTempFile("applies", ".json"), """{"region":"us","consent_ads":{}}"""))
        // With applies answering again, an opt-in change sends a second sync and clears needsSync.
        flow().optInConsent.set(optin.OptInState.ACCEPTED)
        game.await("synced again") { syncs().size == 2 && !prefs().getBoolean("needsSync", true) }
    }

    /**
     * The consent module's own preferences, which hold needsSync.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.consent2", Context.MODE_PRIVATE)
}
