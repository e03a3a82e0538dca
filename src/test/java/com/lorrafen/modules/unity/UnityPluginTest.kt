/*
 * Checks the base Unity plugin the other modules rely on. UnityInit reads a JSON parameter object
 * to set module logging and keeps the handler through which messages reach the game. Plain calls
 * return the module's version, stream, features, audio state and status-bar changes. Audio answers
 * come from the current game activity's AudioManager and fall back to fixed values when there is
 * none.
 */
package com.lorrafen.modules.unity

import android.content.Context
import android.media.AudioManager

import com.ironsource.UnityMessageTask
import com.unity3d.player.UnityPlayer

import example.UnityGame

import java.util.logging.Level

import moduleslog.ModulesLogger

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import unitybridge.UnityMessenger
import unitybridge.UnityParams
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class UnityPluginTest {

    private val game = UnityGame(out = {})

    @Before
    fun start() {
        returningPlayer()
        game.start()
    }

    @Test
    fun unityInitSetsLogLevelsAndKeepsTheGameHandlerForLaterMessages() {
        game.run("""UnityPlugin.UnityInit {"logs":true}""")
        // logs set to true opens the module logger to every level and enables module logging.
        assertEquals(Level.ALL, ModulesLogger.logger.level)
        assertTrue(ModulesLogger.enabled)

        // A task posted on the kept handler reaches the game as an EPing message once the queue
        // has run.
        UnityMessenger.handler!!.post(UnityMessageTask(1, "EPing", "{}"))
        game.idle(0)
        assertEquals(listOf("EPing" to "{}"), game.messages)

        assertEquals("5.26.0", game.run("UnityPlugin.GetModuleVersion"))
        assertEquals("streamB", game.run("UnityPlugin.GetModuleStream"))
        // No features are reported.
        assertEquals(0, (game.run("UnityPlugin.GetFeatures") as Array<*>).size)
    }

    @Test
    fun logsThatAreNoBooleanSwitchLoggingOffAndTheFirstHandlerStays() {
        game.run("""UnityPlugin.UnityInit {"logs":true}""")
        val first = UnityMessenger.handler

        // A second init whose logs value is not a boolean turns logging off but does not replace
        // the handler from the first init.
        game.run("""UnityPlugin.UnityInit {"logs":"loud"}""")

        assertEquals(Level.OFF, ModulesLogger.logger.level)
        assertFalse(ModulesLogger.enabled)
        assertSame(first, UnityMessenger.handler)
    }

    @Test
    fun paramsThatAreNoJsonObjectAreEmpty() {
        // A JSON array and a null string both parse to an empty object instead of failing.
        assertEquals(0, UnityParams.parse("[1]", "bad").json.length())
        assertEquals(0, UnityParams.parse(null, "bad").json.length())
    }

    @Test
    fun streamVolumeAndMuteComeFromTheGameActivity() {
        val audio = UnityPlayer.currentActivity!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Stream 3 is STREAM_MUSIC and 2 is STREAM_RING, so the plugin must report music at volume
        // 5 and unmuted, and the ring stream muted.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        audio.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0)

        assertEquals(5, game.run("UnityPlugin.getStreamVolume 3"))
        assertEquals(false, game.run("UnityPlugin.isStreamMute 3"))
        assertEquals(true, game.run("UnityPlugin.isStreamMute 2"))

        UnityPlayer.currentActivity = null
        // With no game activity the volume is -1 and mute is false, whatever the streams are set
        // to.
        assertEquals(-1, game.run("UnityPlugin.getStreamVolume 3"))
        assertEquals(false, game.run("UnityPlugin.isStreamMute 2"))
    }

    @Test
    fun statusBarIsHiddenThenShownOnTheMainThread() {
        // The bar's visibility is checked right after each call returns.
        game.run("UnityPlugin.HideStatusBar")
        assertFalse(game.statusBarVisible())

        game.run("UnityPlugin.ShowStatusBar")
        assertTrue(game.statusBarVisible())
    }
}
