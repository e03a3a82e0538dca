/*
 * Robolectric tests drive a simulated Unity game through the ads badge plugin: the badge appears
 * once the player idles, a tap reports a reward and shows a rewarded video, and ignored badges are
 * counted until the badge disables itself. start() is the shared setup, and per-test state such as
 * consent, schedulers and the stored timestamp must be set before it is called, because it starts
 * the game. It serves a config with one-second timings and resets process-wide singletons and
 * static plugin fields. It then initialises ads and waits for the "icon" rewarded video to be
 * cached, and only after that initialises the badge and signals game start.
 */
package com.lorrafen.ads.badge

import android.content.Context
import android.view.View

import app.router.DemandOnlyListenerRouter

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

import com.lorrafen.ads.AdsModule
import com.lorrafen.ads.badge.ui.AdsBadgeView
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.consent.Consent

import example.UnityGame

import io.reactivex.schedulers.Schedulers

import java.nio.file.Files

import kotlinx.coroutines.Job

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import sun.misc.Unsafe

import testing.await
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class AdsBadgePluginTest {

    private val game = UnityGame(out = {})

    /**
     * The badge keeps its last impression time, ignore counter and disabled flag in this
     * preferences file, so the tests seed and read it directly.
     */
    private fun settings() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.lorrafen.ads.badge.ADS_BADGE_SETTINGS", Context.MODE_PRIVATE)

    /**
     * Null while the badge is not attached to the game activity; the tests poll this to tell shown
     * from hidden.
     */
    private fun badge(): View? = game.game.get().findViewById(AdsBadgeView.VIEW_ID)

    /** The badge shows 1 s after the start and 1 s of idle, for 1 s; ignored ones return after 1 s. */
    private fun start() {
        // Every timing is 1 s except the click delay of 60 s, which is far longer than any wait
        // after a tap in these tests.
        game.server.serve("config", Files.createTempFile("config", ".json").also {
            Files.writeString(it, """{"extended_params":{"ads":{"ads_badge":{"badge_enabled":1,"badge_start_delay":1,
                "badge_idle_time":1,"badge_show_time":1,"badge_click_delay":60,"badge_ignore_3_delay":1,
                "badge_ignore_3_g_delay":1,"badge_ignore_7_delay":1,"badge_ignore_10_delay":1,"badge_ignore_15_delay":1}}}}""")
        })
        DemandOnlyListenerRouter.rewardedListeners.clear()
        // Clears the badge singleton so AdsBadgeInit builds a new one for this test's game.
        AdsBadge::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        returningPlayer()
        game.start()
        // The bridges keep what they first met; here a test is a process.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        for ((name, value) in listOf("adsFacade" to AdsModule.getInstance(), "rewardedJob" to null)) {
            val field = AdsPlugin::class.java.getDeclaredField(name)
            (unsafe.getObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field)) as? Job)?.cancel()
            // Unsafe writes straight into the static field's memory rather than through Field.set:
            // adsFacade gets the current module and rewardedJob is emptied.
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
        }
        game.run("UnityPlugin.UnityInit {}")
        game.run("AdsPlugin.AdsInit {}")
        // as the game does, the rewarded videos are enabled once the ads are initialized
        game.await("ads initialized") { game.messages.any { it.first == "EASdkInitialized" } }
        game.run("AdsPlugin.EnableRewarded")
        // The badge is initialised only after the "icon" rewarded video reports cached.
        game.await("rewarded cached") { game.run("AdsPlugin.IsRewardedCached \"icon\"") == true }
        game.run("AdsBadgePlugin.AdsBadgeInit {}")
        game.idle(500)
        // The x and y place the badge; game start begins the 1 s start delay.
        game.run("AdsBadgePlugin.AdsBadgeOnGameStart {\"x\":40,\"y\":200}")
    }

    @Test
    fun idlePlayerSeesTheBadgeAndATapShowsTheRewardedVideo() {
        // Facebook delivers the events; the player's last badge was 5 minutes ago, in an earlier run.
        Consent::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Schedulers.shutdown()
        Schedulers.start()
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", Context.MODE_PRIVATE)
            .edit().putInt("consent_state", 101).commit()
        // 300_000 ms is 5 minutes, which the impression event later reports as interval=5.
        settings().edit().putLong("badge_last_impression_timestamp", System.currentTimeMillis() - 300_000).commit()
        start()
        game.await("badge shown") { badge() != null }
        badge()!!.performClick()
        game.idle(0)
        assertEquals("EABadgeClick" to """{"reward":1}""", game.messages.first { it.first == "EABadgeClick" })
        game.await("rewarded shown") { game.messages.any { it == ("EARewardedStateChanged" to """{"state":"shown"}""") } }
        val impression = { synchronized(AppEventsLogger.logged) { AppEventsLogger.logged.firstOrNull { it.startsWith("ad_rewarded_icon_impression ") } } }
        game.await("impression sent") { impression() != null }
        // The event is space-separated, so splitting matches interval=5 as a whole token and not,
        // for example, interval=50.
        assertEquals(true, "interval=5" in impression()!!.split(' '))

        // after a tap the badge waits the click delay (60 s), not only the idle time
        game.run("press Close")
        game.await("rewarded cached again") { game.run("AdsPlugin.IsRewardedCached \"icon\"") == true }
        game.run("AdsBadgePlugin.AdsBadgeOnUserInteraction")
        // Three seconds pass both in game.idle and in real time; that is past the 1 s idle time
        // but short of the 60 s click delay, so the badge must still be absent.
        game.idle(3000)
        Thread.sleep(3000)
        game.idle(0)
        assertEquals(null, badge())
    }

    @Test
    fun ignoredBadgesAreCountedAndTheBadgeStopsAfterSixteenInARow() {
        start()
        game.await("badge shown") { badge() != null }
        // Without a tap the badge hides after its 1 s show time, and the stored ignore counter
        // goes to 1.
        game.await("badge ignored") { badge() == null && settings().getInt("badge_ignore_counter", 0) == 1 }
        // it returns after the ignore delay
        game.await("badge shown again") { badge() != null }

        // Seeding 15 makes the next ignore the sixteenth, which must set badge_disabled.
        settings().edit().putInt("badge_ignore_counter", 15).apply()
        game.await("badge ignored again") { badge() == null && settings().getInt("badge_ignore_counter", 0) == 16 }
        assertEquals(true, settings().getBoolean("badge_disabled", false))
        // Once disabled, the badge stays away even though every delay is 1 s.
        game.idle(3000)
        Thread.sleep(3000)
        game.idle(0)
        assertEquals(null, badge())
    }
}
