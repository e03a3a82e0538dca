/*
 * Robolectric tests that drive the ads bridge the way the game does: text commands go through
 * UnityGame, and the tests read the messages the game receives and the lines its runner prints.
 * start() resets process-wide state left by earlier tests, serves an ads config, starts the game,
 * initializes the Unity and ads plugins, then waits for two EASdkInitialized messages. Helpers
 * read interstitial and rewarded states from the game's messages, refusal issues from analytics
 * log records, and the banner's window line from the runner's look output. Each test checks one
 * area: show rules, no fill, cross-promo fallback, rewarded completion, diagnostics, banner
 * placement and bidding, and click protection.
 */
package com.lorrafen.ads

import analytics.module.AnalyticsModule

import android.content.Context

import app.router.DemandOnlyListenerRouter

import ccprotect.ProtectedBannerView

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.unity.AdsPlugin
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.player.UnityPlayer

import example.UnityGame

import android.view.View
import android.view.ViewGroup

import java.nio.file.Files
import java.nio.file.Paths
import java.util.logging.Level
import java.util.logging.Handler
import java.util.logging.LogRecord

import kotlinx.coroutines.Job

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import protectlog.ProtectLog

import sun.misc.Unsafe
import testing.freshCrossPromo

import testing.await
import testing.returningPlayer

/**
 * Robolectric supplies the Application and the Android classes these tests touch.
 */
@RunWith(RobolectricTestRunner::class)
class AdsPluginTest {

    /**
     * Every line the game's runner prints; banner() clears it before each look.
     */
    private val lines = mutableListOf<String>()
    private val game = UnityGame(out = { lines += it })
    /**
     * Messages of analytics log records, filled by the handler that start() installs.
     */
    private val events = mutableListOf<String>()

    /**
     * Opens a named SharedPreferences of the test application, so a test can seed or read stored
     * values.
     */
    private fun prefs(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * start() waits for this count to reach 2, and buying ad removal raises it to 3.
     */
    private fun initialized() = game.messages.count { it.first == "EASdkInitialized" }

    /** The interstitial states the game heard, from the first cached (an idle comes first when the load is slower). */
    private fun states() = game.messages.filter { it.first == "EAInterstitialStateChanged" }
        .map { it.second.substringAfter(":\"").substringBefore('"') }.dropWhile { it == "idle" }

    /**
     * The bridge's answer to a show request, cast to Boolean.
     */
    private fun show(placement: String) = game.run("AdsPlugin.ShowInterstitial \"$placement\"") as Boolean

    /** The issues of the refused shows, oldest first. */
    private fun issues() = events.filter { it.startsWith("event ad_interstitial_needed_failed") }.map { it.substringAfter("issue=").substringBefore('}') }

    /** The modules start with the network stand-in filling loads, or not; the game starts its ads. */
    private fun start(fill: Boolean = true, banner: String = "{}") {
        // Decides whether IronSource loads fill; tests pass false to get no_fill.
        IronSource.fill = fill
        freshCrossPromo()
        // Both banner sources fill by default, and a test may turn LevelPlay off later.
        LevelPlayBannerAdView.fill = true
        AdManagerAdView.fill = true
        // The earlier tests' ads go on listening to the network; here a test is a process.
        DemandOnlyListenerRouter.interstitialListeners.clear()
        DemandOnlyListenerRouter.rewardedListeners.clear()
        // A fresh temp file holds the config: placements level_end and main_menu, a delay of 3,
        // level_attempt 2, level_end as the only first placement, user_action_delay 2 and an empty
        // retry_strategy. The banner part comes from the argument.
        game.server.serve("config", Files.createTempFile("config", ".json").also {
            Files.writeString(it, """{"ads":{"interstitial":{"placements":["level_end","main_menu"],"delay":3,
                "level_attempt":2,"first_placements":["level_end"],"user_action_delay":2,"retry_strategy":[]},"banner":$banner}}""")
        })
        returningPlayer()
        game.start()
        // The bridge keeps the facade it first met, and its state collector; here a test is a process.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        // Resets three AdsPlugin statics: adsFacade to this run's AdsModule instance, and both job
        // fields to null after cancelling any Job left in them.
        for ((name, value) in listOf("adsFacade" to AdsModule.getInstance(), "interstitialJob" to null, "rewardedJob" to null)) {
            val field = AdsPlugin::class.java.getDeclaredField(name)
            (unsafe.getObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field)) as? Job)?.cancel()
            // Writes through the field's static base and offset, so the field's modifiers do not
            // block the write.
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
        }
        // Each analytics log message lands in events, and issues() parses refused shows from them.
        AnalyticsModule.MODULE.logger.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { events += record.message }
            override fun flush() {}
            override fun close() {}
        })
        // UnityInit comes before AdsInit, because PluginCoroutines and UnitySchedulers post to the
        // Unity thread only once UnityMessenger.handler is set.
        game.run("UnityPlugin.UnityInit {}")
        game.run("AdsPlugin.AdsInit {}")
        game.await("ready") { initialized() == 2 }
    }

    @Test
    fun interstitialLoadsShowsAndClosesAndTheNextOneLoads() {
        start()
        game.run("AdsPlugin.EnableInterstitial")
        game.await("cached") { states() == listOf("cached") }
        // Level attempt 2 matches the config's level_attempt, so a level_end show may pass.
        game.run("AdsPlugin.SetLevelAttempt 2")

        assertEquals(true, show("level_end"))
        game.run("press Ad")
        // The click and the close each report a state, and the next load is cached after the
        // close.
        game.run("press Close")
        game.await("the next one cached") { states() == listOf("cached", "shown", "clicked", "closed", "cached") }
        // The runner prints the ad activity with its two buttons.
        assertEquals(true, lines.any { it.startsWith("screen com.ironsource.mediationsdk.AdActivity: [Ad, Close]") })
        // The show is logged as an ad_interstitial_needed event for its placement.
        assertEquals(true, events.any { it.startsWith("event ad_interstitial_needed {placement=level_end}") })
    }

    @Test
    fun showRulesRefuseWithTheirIssues() {
        start()
        game.run("AdsPlugin.EnableInterstitial")
        game.await("cached") { states() == listOf("cached") }
        // before the first show: below the level attempt, then at it on a placement not first
        assertEquals(false, show("level_end"))
        game.run("AdsPlugin.SetLevelAttempt 2")
        // main_menu is not in first_placements, so before any show it is also refused as
        // level_attempt.
        assertEquals(false, show("main_menu"))
        assertEquals(true, show("level_end"))
        game.run("press Close")
        // Uses last() because the state list now holds the earlier show's history.
        game.await("cached again") { states().last() == "cached" }
        // the delay since the last show, then a placement the config does not enable
        assertEquals(false, show("main_menu"))
        // Sleeps out the config's 3-second delay.
        Thread.sleep(3_000)
        assertEquals(false, show("bonus"))
        // two player actions must pass after a show
        assertEquals(false, show("main_menu"))
        // Each call counts one player action, and two match user_action_delay.
        game.run("AdsPlugin.TrackUserAction")
        game.run("AdsPlugin.TrackUserAction")
        assertEquals(true, game.run("AdsPlugin.IsInterstitialReady \"main_menu\""))
        // One issue per refused show, in the order the shows were made above.
        assertEquals(listOf("level_attempt", "level_attempt", "inter_time", "placement_disabled", "action_delay"), issues())

        // offline, and with ads removed, shows are refused without an issue
        game.network(false)
        assertEquals(false, show("main_menu"))
        game.network(true)
        game.run("AdsPlugin.SetRemoveAdsPurchased true")
        // Buying ad removal starts the ads again, which sends a third EASdkInitialized.
        game.await("ready again") { initialized() == 3 }
        assertEquals(false, show("main_menu"))
        assertEquals(5, issues().size)
        // The purchase is stored as remove_ads_purchased in ads_settings.
        assertEquals(true, prefs("ads_settings").getBoolean("remove_ads_purchased", false))
    }

    @Test
    fun nothingLoadedIsNoFill() {
        start(fill = false)
        game.run("AdsPlugin.EnableInterstitial")
        game.run("AdsPlugin.SetLevelAttempt 2")
        // With nothing loaded, the placement is not cached.
        assertEquals(false, game.run("AdsPlugin.IsInterstitialCached \"level_end\""))
        assertEquals(false, show("level_end"))
        // The refused show is the only issue, reported as no_fill.
        assertEquals(listOf("no_fill"), issues())
    }

    @Test
    fun crossPromoStandsInOnceASessionWhenNothingIsLoadedShownThenClosed() {
        // Serves the cross-promo campaign and its files from the example data.
        game.server.serve("promo", Paths.get("example/modules-api/lanvitec.json"))
        game.server.serve("files", Paths.get("example/modules-api/files"))
        start(fill = false)
        // Waits until four requests under /files/ have been made.
        game.await("the campaign's files fetched") { game.server.requests().count { it["path"]!!.startsWith("/files/") } == 4 }
        game.run("wait 1000")
        game.run("AdsPlugin.EnableInterstitial")
        game.run("AdsPlugin.SetLevelAttempt 2")

        // With no ad loaded, the show succeeds through the cross-promo.
        assertEquals(true, show("level_end"))
        // The last screen is the campaign activity, with campaign_id tiles in its intent.
        assertEquals("tiles", game.screens.last().get().intent.getStringExtra("campaign_id"))
        game.run("back")
        // The game hears shown then closed, with no cached before them.
        game.await("closed") { states() == listOf("shown", "closed") }
        // Sleeps past the 3-second delay, so only the once-a-session rule can refuse the next
        // show.
        Thread.sleep(3_000)
        assertEquals(false, show("level_end"))
        // That refusal is reported as no_fill.
        assertEquals(listOf("no_fill"), issues())
    }

    /**
     * Unlike states(), this keeps leading idles; the final assertion drops them itself.
     */
    private fun rewardedStates() = game.messages.filter { it.first == "EARewardedStateChanged" }
        .map { it.second.substringAfter(":\"").substringBefore('"') }

    @Test
    fun rewardedWatchedToTheEndCompletesAndClosedEarlyDoesNot() {
        start(fill = false)
        // A show before EnableRewarded is refused.
        assertEquals(false, game.run("AdsPlugin.ShowRewarded \"coins\""))
        game.run("AdsPlugin.EnableRewarded")
        // Lets the failing load run out.
        game.idle(500)
        // a failed load is tried again when the game next asks
        IronSource.fill = true
        // Each IsRewardedCached poll is the game asking again, which retries the load now that
        // loads fill.
        game.await("cached") { game.run("AdsPlugin.IsRewardedCached \"coins\"") == true }

        assertEquals(true, game.run("AdsPlugin.ShowRewarded \"coins\""))
        // Watching to the end reports completed before closed.
        game.run("press Watch to the end")
        // The second cached is the reload after the first show.
        game.await("the next one cached") { rewardedStates().count { it == "cached" } == 2 }
        assertEquals(true, game.run("AdsPlugin.ShowRewarded \"coins\""))
        // Closing early reports closed with no completed.
        game.run("press Close")
        game.await("cached again") { rewardedStates().count { it == "cached" } == 3 }

        // The whole sequence after leading idles: two shows, and only the first one completed.
        assertEquals(
            listOf("cached", "shown", "completed", "closed", "cached", "shown", "closed", "cached"),
            rewardedStates().dropWhile { it == "idle" }
        )
    }

    @Test
    fun diagnosticsCountWholeSecondsSinceTheLastAnrAndCrash() {
        start()
        // Nothing is stored yet, so the interval is 0, the preference default.
        assertEquals(0L, game.run("AdsPlugin.GetLastAnrTimeInterval"))
        // The keys are SdkContext's property names, which its LongProperty uses as preference
        // keys.
        prefs("ads_sdk_context").edit()
            .putLong("lastAnrTimestamp", System.currentTimeMillis() - 90_500)
            .putLong("lastCrashTimestamp", System.currentTimeMillis() + 60_000)
            .apply()
        // 90,500 ms ago, divided by 1000 in integer arithmetic, gives 90 whole seconds.
        assertEquals(90L, game.run("AdsPlugin.GetLastAnrTimeInterval"))
        // a time ahead of the clock counts as none
        assertEquals(0L, game.run("AdsPlugin.GetLastCrashTimeInterval"))

        game.run("AdsPlugin.ShowMaxMediationDebugger")
        // The runner prints the AppLovin debugger activity that was opened.
        assertEquals(true, lines.any { it.startsWith("screen com.applovin.sdk.AppLovinSdk\$DebuggerActivity:") })
    }

    /** The banner on the game's screen as the runner's look prints it: its text and [left,top-right,bottom]. */
    private fun banner(): String? {
        // Clears lines first, so the window line read is from this look.
        lines.clear()
        game.run("look Banner")
        // An empty window list means no banner and is returned as null.
        return lines.first { it.startsWith("window: ") }.removePrefix("window: [").removeSuffix("]").takeIf { it.isNotEmpty() }
    }

    /**
     * Flattens a view tree depth first, with each view before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun bannerIsPlacedAtItsPositionAndOffsetAndGoesWhenHidden() {
        // Two post-bid units, with floors 0.2 and 1.0.
        start(banner = """{"postbid":[{"ad_unit":"gam_low","price":0.2},{"ad_unit":"gam_high","price":1.0}]}""")
        // not enabled yet: nothing is placed
        game.run("AdsPlugin.ShowBanner \"menu\" \"top\"")
        game.run("wait 500")
        assertNull(banner())

        game.run("AdsPlugin.EnableBanner")
        // With no argument the height is 50; with 30 the answer is 30.
        assertEquals(50, game.run("AdsPlugin.GetBannerHeight"))
        assertEquals(30, game.run("AdsPlugin.GetBannerHeight 30"))
        game.run("AdsPlugin.ShowBanner \"menu\" \"top\"")
        game.await("placed") { banner() != null }
        // the mediator's banner earns 0.5: the post-bid at 1.0 wins
        assertEquals("Ad Manager banner [0,0-320,50]", banner())

        // Bottom position, with an offset of 100.
        game.run("AdsPlugin.ShowBanner \"level\" \"bottom\" 100")
        game.run("wait 500")
        val screen = UnityPlayer.currentActivity.window.decorView.height
        // Height 50 with offset 100: the top is screen - 150 and the bottom is screen - 100.
        assertEquals("Ad Manager banner [0,${screen - 150}-320,${screen - 100}]", banner())

        game.run("AdsPlugin.HideBanner")
        game.run("wait 500")
        // Once hidden, the look prints no window.
        assertNull(banner())
        // an unknown position is the bottom
        game.run("AdsPlugin.ShowBanner \"level\" \"middle\"")
        game.run("wait 500")
        // Flush with the bottom and no offset: screen - 50 to screen.
        assertEquals("Ad Manager banner [0,${screen - 50}-320,$screen]", banner())
    }

    @Test
    fun theMediatorsBannerShowsWhenNoPostBidPaysMore() {
        // the only post-bid floor is below the mediator's 0.5
        start(banner = """{"postbid":[{"ad_unit":"gam_low","price":0.2}]}""")
        game.run("AdsPlugin.EnableBanner")
        game.run("AdsPlugin.ShowBanner \"menu\" \"top\"")
        game.await("placed") { banner() != null }
        // The mediator's 0.5 beats the only floor of 0.2.
        assertEquals("LevelPlay banner [0,0-320,50]", banner())

        // disabled, the banner is destroyed; the mediator fails and the post-bid's lowest floor above nothing wins
        game.run("AdsPlugin.DisableBanner")
        // Set between disable and enable, so only the new banner's mediator load sees no fill.
        LevelPlayBannerAdView.fill = false
        game.run("AdsPlugin.EnableBanner")
        game.run("AdsPlugin.ShowBanner \"menu\" \"top\"")
        game.await("placed again") { banner() != null }
        // The 0.2 unit, served as Ad Manager, takes the place.
        assertEquals("Ad Manager banner [0,0-320,50]", banner())
    }

    @Test
    fun clickProtectionCoversItsZoneOfTheBannerAndReportsClicksTheAdMissed() {
        val reported = mutableListOf<String>()
        // Lets every level through, so the protection's event records reach the handler.
        ProtectLog.channel.setLevel(Level.ALL)
        ProtectLog.channel.logger.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { reported += record.message }
            override fun flush() {}
            override fun close() {}
        })
        // Protection is on, with its zone at the right and sized 15.
        start(banner = """{"cc_protect":{"enabled":1,"place":"right","zone":15}}""")
        game.run("AdsPlugin.EnableBanner")
        game.run("AdsPlugin.ShowBanner \"menu\" \"bottom\"")
        game.await("placed") { banner() != null }
        game.run("wait 500")

        // Finds the one ProtectedBannerView in the window's view tree.
        val container = views(UnityPlayer.currentActivity.window.decorView).filterIsInstance<ProtectedBannerView>().single()
        // The zone is the container's only child other than its adView.
        val zone = (0 until container.childCount).map { container.getChildAt(it) }.single { it !== container.adView }
        // 15 % of the 320 px banner, at its right edge, over it
        assertEquals(listOf(48, 272), listOf(zone.width, zone.left))
        // As the last child it is drawn above the ad and is the first child offered a touch.
        assertEquals(container.childCount - 1, container.indexOfChild(zone))

        zone.performClick()
        // A click on the container itself, outside the ad.
        container.performClick()
        game.run("wait 100")
        // Records containing "Event(" are cut to their class and first field, with any trailing
        // "=digits)" removed. The zone click is a CCProtectionClickEvent with issue ZONE, and the
        // container click is a MisclickEvent.
        assertEquals(
            listOf("CCProtectionClickEvent(issue=ZONE", "MisclickEvent(timeMs"),
            reported.filter { it.contains("Event(") }.map { it.removePrefix("[CC_PROTECT] ").substringBefore(",").replace(Regex("=\\d+\\)$"), "") }
        )

        // hidden, the zone goes with the banner
        game.run("AdsPlugin.HideBanner")
        game.run("wait 500")
        // Null means the container, or the view holding it, has been taken off the tree.
        assertEquals(null, container.parent?.parent)
    }
}
