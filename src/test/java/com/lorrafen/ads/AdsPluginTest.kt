package com.lorrafen.ads

import android.content.Context

import com.lorrafen.ads.unity.AdsPlugin

import example.UnityGame

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import sun.misc.Unsafe

import testing.await

@RunWith(RobolectricTestRunner::class)
class AdsPluginTest {

    private val lines = mutableListOf<String>()
    private val game = UnityGame(out = { lines += it })

    private fun prefs(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun initialized() = game.messages.count { it.first == "EASdkInitialized" }

    @Before
    fun start() {
        game.start()
        // The bridge keeps the facade it first met; here a test is a process.
        val field = AdsPlugin::class.java.getDeclaredField("adsFacade")
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), AdsModule.getInstance())
        game.run("UnityPlugin.UnityInit {}")
    }

    @Test
    fun gameHearsTheAdsAreReadyAndAgainWhenAdsAreRemoved() {
        game.run("AdsPlugin.AdsInit {}")
        // once when ready, once for the availability as it stands
        game.await("ready") { initialized() == 2 }

        game.run("AdsPlugin.SetRemoveAdsPurchased true")
        game.await("ready again") { initialized() == 3 }
        assertEquals(true, prefs("ads_settings").getBoolean("remove_ads_purchased", false))
    }

    @Test
    fun gameSignalsAreKeptAndDiagnosticsCountWholeSeconds() {
        game.run("AdsPlugin.SetLevelAttempt 3")
        game.run("AdsPlugin.TrackUserAction")
        game.run("AdsPlugin.TrackUserAction")
        assertEquals(listOf(3, 2), listOf("level_attempt", "user_actions").map { prefs("ads_settings").getInt(it, 0) })

        assertEquals(0L, game.run("AdsPlugin.GetLastAnrTimeInterval"))
        prefs("ads_sdk_context").edit()
            .putLong("lastAnrTimestamp", System.currentTimeMillis() - 90_500)
            .putLong("lastCrashTimestamp", System.currentTimeMillis() + 60_000)
            .apply()
        assertEquals(90L, game.run("AdsPlugin.GetLastAnrTimeInterval"))
        // a time ahead of the clock counts as none
        assertEquals(0L, game.run("AdsPlugin.GetLastCrashTimeInterval"))

        game.run("AdsPlugin.ShowMaxMediationDebugger")
        assertEquals(true, lines.any { it.startsWith("screen com.applovin.sdk.AppLovinSdk\$DebuggerActivity:") })
    }
}
