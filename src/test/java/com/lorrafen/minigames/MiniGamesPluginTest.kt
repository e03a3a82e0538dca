/*
 * Checks the mini-games plugin. The game opens a mini game by URL together with the texts of its
 * no-connection alert. Page events, a load timeout and network loss turn into EMiniGameCallback
 * messages carrying a state and points, which the tests read from game.messages in order.
 */
package com.lorrafen.minigames

import androidx.appcompat.app.AlertDialog

import com.unity3d.player.UnityPlayer

import example.UnityGame

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class MiniGamesPluginTest {

    private val game = UnityGame(out = {})

    /**
     * The show command: the mini game's URL followed by three texts, the last of which is the
     * alert button the tests press as OK.
     */
    private val show = """MiniGamesPlugin.MiniGameShow "https://minigames.example/iq" "No connection" "Offline" "OK""""

    @Before
    fun start() {
        returningPlayer()
        game.start()
        game.run("UnityPlugin.UnityInit {}")
        // Each MiniGamesInit adds a subscriber, and the plugin outlives a test here.
        if (!initialized) game.run("MiniGamesPlugin.MiniGamesInit")
        initialized = true
    }

    private fun states() = game.messages.filter { it.first == "EMiniGameCallback" }.map { it.second }

    /**
     * points defaults to 0, the value every state except completed carries in these tests.
     */
    private fun state(name: String, points: Int = 0) = """{"state":"$name","points":$points}"""

    @Test
    fun gameOpensAMiniGameAndHearsItsStatesWithThePoints() {
        game.run(show)
        game.run("page iq_changed_12")
        game.run("page playable-completed")
        game.run("page iq_changed_x")
        game.run("page continue-button-pressed")

        // Five page events give four states after started, and only completed carries the 12 from
        // iq_changed_12.
        assertEquals(
            listOf(state("started"), state("completed", 12), state("continued", 0), state("closed")),
            states()
        )
    }

    @Test
    fun pageThatDoesNotLoadOrALostConnectionShowsTheAlertWhoseButtonClosesTheGame() {
        game.run(show)
        // There is no alert by 9000 of game time but there is one by 10000. Pressing its OK closes
        // the game without sending no_connection.
        game.run("wait 9000")
        assertEquals(false, ShadowDialog.getShownDialogs().any { it is AlertDialog })
        game.run("wait 1000")
        game.run("press OK")
        assertEquals(listOf(state("started"), state("closed")), states())

        game.messages.clear()
        game.run(show)
        game.run("offline")
        // Going offline while the game is open sends no_connection, and the alert's OK then closes
        // the game.
        game.run("press OK")
        assertEquals(listOf(state("started"), state("no_connection"), state("closed")), states())
    }

    @Test
    fun nothingOpensWithoutTheGameActivity() {
        UnityPlayer.currentActivity = null
        game.run(show)

        // With no current game activity the show does nothing, so not even started is sent.
        assertEquals(emptyList<String>(), states())
    }

    companion object {
        private var initialized = false
    }
}
