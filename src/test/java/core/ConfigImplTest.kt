/*
 * Tests when the game config is asked from the server and what is kept. start can begin offline;
 * it serves a config and a promo answer and stores a returning player so no consent screen opens.
 * It then starts the game and lets time pass with idle. actions lists the action of each request
 * sent by this installation, and gameConfig reads the stored game config as text.
 */
package core

import com.lorrafen.config.unity.ExternalConfigDeserializerV2

import example.UnityGame

import identity.Identifier

import java.nio.file.Files
import java.nio.file.Path

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import testing.await
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class ConfigImplTest {

    private val game = UnityGame(out = {})

    private fun file(text: String): Path = Files.createTempFile("config", ".json").also { Files.writeString(it, text) }

    private fun start(config: String?, offline: Boolean = false) {
        // Switching the network off before the start keeps the first request from going out.
        if (offline) game.network(false)
        // A null config makes the server fail that request.
        game.server.serve("config", config?.let(::file))
        game.server.serve("promo", file("""{"campaigns":[]}"""))
        returningPlayer()
        game.start()
        game.idle(1000)
    }

    /** The actions this installation sent to the modules API, in order. */
    private fun actions(): List<String> {
        val installationId = runBlocking { Identifier.create().installationIdFlow.first() }
        // The filter keys on this installation's id. The !! throws if a matching request has no
        // action.
        return game.server.requests().filter { it["installation_id"] == installationId }.map { it["action"]!! }
    }

    private fun gameConfig(): String = runBlocking {
        ConfigImpl.getInstance().asFlow(ExternalConfigDeserializerV2(), false).first()
    }

    @Test
    fun startKeepsTheBundledDefaultUntilTheServerAnswersThenSendsAdidAndPromo() {
        start("""{"extended_params":{"pieces":64}}""", offline = true)
        // While offline the bundled default "{}" is served and nothing has been sent.
        assertEquals("{}", gameConfig())
        assertEquals(emptyList<String>(), actions())

        game.idle(10_000)
        game.network(true)
        // firebase_config is waited for but left out of the order checks below.
        game.await("adid and promo sent") { actions().containsAll(listOf("adid", "promo", "firebase_config")) }

        assertEquals("""{"pieces":64}""", gameConfig())
        val sent = actions().filter { it != "firebase_config" }
        assertEquals("config", sent.first())
        assertEquals(setOf("adid", "promo"), sent.drop(1).toSet())
        // config comes first, then adid and promo in either order, with no other request.
        assertEquals(3, sent.size)
    }

    @Test
    fun serverErrorKeepsTheStoredConfigAndAsksNothingElse() {
        start(null)
        game.await("config asked") { actions().contains("config") }
        // The extra idle leaves time for any follow-up request, which must not come.
        game.idle(500)

        assertEquals("{}", gameConfig())
        assertEquals(listOf("config"), actions().filter { it != "firebase_config" })
    }

    @Test
    fun answerThatIsNoJsonObjectIsNotStored() {
        // An array is valid JSON but not an object, so the stored "{}" stays.
        start("[1]")
        game.await("config asked") { actions().contains("config") }
        game.idle(500)

        assertEquals("{}", gameConfig())
        assertEquals(listOf("config"), actions().filter { it != "firebase_config" })
    }

    @Test
    fun reconnectAndNewSessionAskAgainAtMostEveryTenSecondsAndOnceASessionSucceeds() {
        start("""{"extended_params":{}}""", offline = true)
        game.network(true)
        // Reconnecting within 10 s of the offline try sends no config request.
        assertEquals("within 10 s of the first try", 0, actions().count { it == "config" })

        game.idle(10_000)
        game.network(false)
        game.network(true)
        // promo is only sent after config, so waiting for it means config succeeded.
        game.await("config after reconnect") { actions().contains("promo") }
        assertEquals(1, actions().count { it == "config" })

        game.idle(10_000)
        game.network(false)
        game.network(true)
        game.idle(1000)
        // Once a request has succeeded in this session, a reconnect asks nothing.
        assertEquals("after a success in this session", 1, actions().count { it == "config" })

        game.run("background")
        game.idle(11_000)
        game.run("foreground")
        // Background, more than 10 s, then foreground starts a new session, which asks once more.
        game.await("config in the new session") { actions().count { it == "config" } == 2 }
    }

    @Test
    fun goingToBackgroundCancelsTheRetryOfAFailedRequest() {
        start(null)
        game.await("config asked") { actions().contains("config") }

        game.run("background")
        game.server.serve("config", file("""{"extended_params":{}}"""))
        // The failed request would be retried 5 s later.
        Thread.sleep(6_000)
        // The real sleep outlasts the retry delay, and idle(0) then runs anything queued
        // meanwhile; the count must still be one.
        game.idle(0)

        assertEquals(1, actions().count { it == "config" })
    }
}
