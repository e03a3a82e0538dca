/*
 * Checks how the lifecycle plugin reports the app going to the background and coming back. The
 * game hears app states, session states and session-ns states as messages, and the tests also read
 * the session tracker's state directly. A short absence merges into the same session, while a
 * longer one stops it and starts a new session on return. Removing the task stops the session only
 * when no activity is current.
 */
package com.lorrafen.lifecycle

import android.content.Intent

import com.lorrafen.lifecycle.session.SessionService

import example.UnityGame

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import yn.Lifecycle
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class LifecyclePluginTest {

    private val game = UnityGame(out = {})

    @Before
    fun start() {
        returningPlayer()
        game.start()
        game.run("UnityPlugin.UnityInit {}")
        game.run("LifecyclePlugin.LifecycleInit")
    }

    /**
     * The payloads of one event's messages, in arrival order.
     */
    private fun received(event: String) = game.messages.filter { it.first == event }.map { it.second }

    @Test
    fun gameReceivesAppAndSessionStatesAsTheAppGoesAwayAndComesBackInTime() {
        game.run("background")
        game.run("wait 5000")
        game.run("foreground")

        // Five seconds away is short enough for the session to be merged rather than stopped, so
        // both session kinds keep id 1 and report started, may_stop and merged.
        assertEquals(
            listOf("""{"state":"background"}""", """{"state":"foreground"}"""),
            received("ELApplicationStateChanged")
        )
        assertEquals(
            listOf("started", "may_stop", "merged").map { """{"id":1,"state":"$it"}""" },
            received("ELSessionStateChanged")
        )
        assertEquals(
            listOf("started", "may_stop", "merged").map { """{"id":1,"state":"$it"}""" },
            received("ELSessionNsStateChanged")
        )
        assertEquals(1, game.run("LifecyclePlugin.GetCurrentSessionId"))
        assertEquals(1, game.run("LifecyclePlugin.GetCurrentSessionNs"))
    }

    @Test
    fun sessionStopsAfterTheFinishDelayAndANewOneStartsOnReturn() {
        game.run("background")
        game.run("wait 9000")
        // At nine seconds away the tracker is in state 102, and by eleven seconds it is in 104,
        // the state it reports as stopped, so the finish delay ends between the two.
        assertEquals(102, Lifecycle.get().sessionTracker().session.state)

        game.run("wait 2000")
        assertEquals(104, Lifecycle.get().sessionTracker().session.state)

        // On return, session 1 is reported stopped before session 2 is reported started.
        game.run("foreground")
        assertEquals(
            listOf("""{"id":1,"state":"stopped"}""", """{"id":2,"state":"started"}"""),
            received("ELSessionStateChanged").takeLast(2)
        )
        assertEquals(2, game.run("LifecyclePlugin.GetCurrentSessionId"))
        // Session-ns starts anew only after 30 minutes away.
        assertEquals(1, game.run("LifecyclePlugin.GetCurrentSessionNs"))
    }

    @Test
    fun removingTheTaskForceStopsTheSessionOnlyWithNoCurrentActivity() {
        // A created SessionService whose onTaskRemoved the test calls directly, outside any real
        // task removal.
        val service = Robolectric.buildService(SessionService::class.java).create().get()

        // While the game activity is still current, removing the task leaves the session at 101.
        service.onTaskRemoved(Intent())
        assertEquals(101, Lifecycle.get().sessionTracker().session.state)

        game.run("background")
        service.onTaskRemoved(Intent())
        // With the game in the background, the same call stops session 1, seen after game.idle(0)
        // as state 104 and a final stopped message.
        game.idle(0)

        assertEquals(104, Lifecycle.get().sessionTracker().session.state)
        assertEquals("""{"id":1,"state":"stopped"}""", received("ELSessionStateChanged").last())
    }
}
