/*
 * Drives the consent screens through a scripted game host under Robolectric and checks what the
 * player's taps lead to. start serves an applies answer and the vendor list from the fake server,
 * starts the game, sends UnityInit and waits until the consent activity is on screen. Tests then
 * press buttons by their text and read the top window's texts back with screen. Each test checks
 * the result in two places: the consent manager behind ConsentPlugin.flow, and the number of
 * "EConsent" messages the game received. Since screen clears lines, a wait on older output has to
 * come before the next look.
 */
package consent

import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.unity.ConsentPlugin
import consent.manager.ConsentManager
import consent.manager.ConsentStep
import eprivacy.AnalyticsState
import example.UnityGame
import gdpr.ConsentState
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.await

@RunWith(RobolectricTestRunner::class)
class ConsentScreensTest {

    /**
     * Collects every output line of the game. screen empties it, so after a look it holds only
     * newer output.
     */
    private val lines = mutableListOf<String>()
    private val game = UnityGame(out = { lines += it })

    /**
     * The cast throws ClassCastException if the plugin's flow is not a ConsentManager.
     */
    private fun flow() = ConsentPlugin.flow as ConsentManager

    /**
     * Writes the JSON to a new temp file and returns its path, ready for the fake server to serve.
     */
    private fun file(json: String) = Files.writeString(Files.createTempFile("consent", ".json"), json)

    /** The texts of the top window, as `look` prints them (without their places). */
    private fun screen(): List<String> {
        lines.clear()
        game.run("look Consent")
        // Takes the first "window: " line, strips the brackets and splits on each place marker
        // followed by ", " or the end, e.g. "Accept [0,10-100,40]" splits into "Accept" and "",
        // and the filter drops the empty piece. first throws if no window line was printed.
        return lines.first { it.startsWith("window: ") }.removePrefix("window: [").removeSuffix("]")
            .split(Regex(""" \[\d+,\d+-\d+,\d+](, |$)""")).filter { it.isNotEmpty() }
    }

    /**
     * Tests expect exactly one such message once the player has answered and none while a step is
     * still open.
     */
    private fun told() = game.messages.count { it.first == "EConsent" }

    /** An EU start with the vendor list served: the consent screen opens over the game. */
    private fun start(applies: String = """{"region":"eu","vendor_list_version":3}""") {
        // The default answer names the EU region and vendor list version 3, the version of the
        // served file.
        game.server.serve("applies", file(applies))
        game.server.serve("vendor_list", java.nio.file.Path.of("example/modules-api/vendor_list.json"))
        game.start()
        // The consent activity only opens after this init call.
        game.run("UnityPlugin.UnityInit {}")
        game.await("the consent screen") { lines.any { it.startsWith("screen ${ConsentActivity::class.java.name}:") } }
    }

    @Test
    fun aNewPlayerAcceptsTheTermsThenAllAdsAndTheScreenCloses() {
        start()
        assertEquals(listOf("Before you play", "To play, accept the terms of use and the privacy policy.", "Accept"), screen())
        game.run("press Accept")
        // takeLast(3) skips the explanatory texts above the three buttons.
        assertEquals(listOf("Accept all", "Reject all", "Manage options"), screen().takeLast(3))
        game.run("press Accept all")
        // The result comes back from other threads, so the count is awaited rather than asserted.
        game.await("told") { told() == 1 }
        game.await("closed") { lines.any { it == "screen ${ConsentActivity::class.java.name} closed" } }
        assertEquals(ConsentState.ACCEPTED, flow().gdprConsent.state)
    }

    @Test
    fun rejectingAllRejectsTheAdsConsentAndEndsTheFlow() {
        start()
        game.run("press Accept")
        game.run("press Reject all")
        game.await("told") { told() == 1 }
        assertEquals(ConsentState.REJECTED, flow().gdprConsent.state)
    }

    @Test
    fun aPurposeSwitchedOffInTheAdPreferencesIsSavedAsAPartialConsent() {
        start()
        game.run("press Accept")
        game.run("press Manage options")
        // Each check reruns look, so the wait sees the purposes list as soon as it appears.
        game.await("purposes listed") { "Keep data on the device" in screen() }
        game.run("press @mainSwitch")
        game.run("press Save and exit")
        game.await("told") { told() == 1 }
        assertEquals(ConsentState.PARTIAL, flow().gdprConsent.state)
        // The analytics choice is saved too, and sent: the next start asks nothing.
        assertEquals(AnalyticsState.ACCEPTED, flow().privacyConsent.state)
        // FINISH means nothing is left to ask, which matches "the next start asks nothing".
        assertEquals(ConsentStep.FINISH, flow().resolveNextStep())
        game.await("synced") {
            // The body lookup uses !!, so a recorded request without a body would throw inside the
            // wait.
            game.server.requests().any { it["path"] == "/api/v3/applies" && "\"e_privacy_state\":\"accepted\"" in it["body"]!! }
        }
    }

    @Test
    fun theAdPreferencesTakeTapsAgainAfterAPurposesDetailsAndBackGoesToThem() {
        start()
        game.run("press Accept")
        game.run("press Manage options")
        game.await("purposes listed") { "Keep data on the device" in screen() }
        game.run("press Learn more")
        game.await("the details") { "Close" in screen() }
        game.run("back")
        // Back from the details must return to the purposes screen, and Save and exit there must
        // still end the flow.
        game.await("back to the purposes") { "Save and exit" in screen() }
        game.run("press Save and exit")
        game.await("told") { told() == 1 }
    }

    @Test
    fun backLeavesNoStepThePlayerMustAnswer() {
        start()
        game.run("back")
        // Back on the first step leaves the Accept screen in place.
        assertEquals("Accept", screen().last())
        game.run("press Accept")
        game.run("back")
        assertEquals("Manage options", screen().last())
        // Neither back ends the flow, so the game is never told.
        assertEquals(0, told())
    }

    @Test
    fun acceptAllInTheAdPreferencesAcceptsEverythingAndLeaves() {
        start()
        game.run("press Accept")
        game.run("press Manage options")
        game.await("purposes listed") { "Keep data on the device" in screen() }
        game.run("press Accept all")
        game.await("told") { told() == 1 }
        game.await("closed") { lines.any { it == "screen ${ConsentActivity::class.java.name} closed" } }
        assertEquals(ConsentState.ACCEPTED, flow().gdprConsent.state)
    }

    @Test
    fun thePartnersListShowsTheVendorListsPartnersAndGoesBack() {
        start()
        game.run("press Accept")
        game.run("press Manage options")
        game.await("purposes listed") { "Keep data on the device" in screen() }
        // The window is scrolled before Partners is pressed.
        game.run("scroll")
        game.run("press Partners")
        // The partners list holds only the two vendors that the served vendor list yields.
        game.await("partners listed") { screen() == listOf("Our partners", "Sample Ads Network", "Sample Measurement", "Back") }
        game.run("press Back")
        game.await("back to the purposes") { "Save and exit" in screen() }
    }

    @Test
    fun aBlockedPlayerSeesWhy() {
        // This answer has an "agate" of "0" and no vendor_list_version. The blocked message stays
        // after two backs, and the game is told nothing.
        start("""{"region":"eu","agate":"0"}""")
        game.await("blocked") { "This game is not available for your age." in screen() }
        game.run("back")
        game.run("back")
        assertEquals("This game is not available for your age.", screen().last())
        assertEquals(0, told())
    }
}
