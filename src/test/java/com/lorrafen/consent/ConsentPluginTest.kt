/*
 * Robolectric tests of the consent plugin clear the Consent singleton and run ConsentInit before
 * each test. One test drives the plugin's calls and checks the GDPR states, the stored session
 * durations and the single request to /consent on the test server. The other goes through the
 * launcher's terms dialog until the game goes on. The helpers read replies and requests in arrival
 * order.
 */
package com.lorrafen.consent

import android.content.Context

import androidx.fragment.app.DialogFragment

import example.GameLauncher
import example.UnityGame

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import testing.await

@RunWith(RobolectricTestRunner::class)
class ConsentPluginTest {

    private val game = UnityGame(out = {})

    @Before
    fun start() {
        // The module lives as long as the process; here a test is a process.
        Consent::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        game.start()
        game.run("UnityPlugin.UnityInit {}")
        game.run("ConsentPlugin.ConsentInit {}")
    }

    private fun gdprStates() = game.messages.filter { it.first == "EGDPRState" }.map { JSONObject(it.second).getInt("state") }

    private fun consentSent() = game.server.requests().filter { it["path"] == "/consent" }

    private fun settings() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", Context.MODE_PRIVATE)

    @Test
    fun gameRecordsTheConsentWhichIsSentOnceAndReadsTheGdprState() {
        game.run("ConsentPlugin.ConsentGetGDPRState")
        game.run("""ConsentPlugin.ConsentSetConsentGranted {"consent":"100"}""")
        game.run("ConsentPlugin.ConsentGetGDPRState")
        game.run("""ConsentPlugin.ConsentSetConsentGranted {"consent":"101"}""")
        game.run("ConsentPlugin.ConsentGetGDPRState")
        game.run("""ConsentPlugin.ConsentSetLastSessionDuration {"session_duration":"3000"}""")
        game.run("""ConsentPlugin.ConsentSetLastSessionDuration {"session_duration":"4000"}""")

        // The three reads give 1 before any consent, 1 after 100 and 3 after 101.
        assertEquals(listOf(1, 1, 3), gdprStates())
        // Session durations add up: 3000 + 4000 = 7000.
        assertEquals(7000L, settings().getLong("consent_ui_total_duration", 0))
        // Sending happens asynchronously; single() then checks that two consents still produced
        // one request.
        game.await("consent sent") { settings().getBoolean("consent_sent", false) }
        val sent = consentSent().single()
        assertEquals(listOf("1", "1"), listOf(sent["terms_accepted"], sent["page_count"]))
        assertEquals(true, sent["google_ad_id"]!!.isNotEmpty() && sent["instance_id"]!!.isNotEmpty())
    }

    @Test
    fun launcherShowsTheTermsUntilThePlayerAgreesThenGoesOnToTheGame() {
        val launcher = Robolectric.buildActivity(GameLauncher::class.java).setup().get()
        game.await("terms shown") {
            launcher.supportFragmentManager.findFragmentByTag(ConsentAcquireDialog::class.java.simpleName) != null
        }
        val terms = launcher.supportFragmentManager.findFragmentByTag(ConsentAcquireDialog::class.java.simpleName) as DialogFragment
        val accept = terms.requireView().findViewById<android.widget.Button>(R.id.btnAccept)
        // GDPR applies here (its check is answered over plain HTTP, which counts as applying):
        // the terms page, then the EU page.
        accept.performClick()
        assertEquals("I agree", accept.text.toString())
        assertEquals(false, launcher.isFinishing)
        accept.performClick()

        game.await("the game goes on a second later") { launcher.isFinishing }
        // Two taps leave consent_state at 102 and gdpr_state at 1.
        assertEquals(102, settings().getInt("consent_state", 100))
        assertEquals(1, settings().getInt("gdpr_state", 0))
    }
}
