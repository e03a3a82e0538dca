/*
 * Runs the LanviTec cross-promo plugin end to end inside the game. Each test serves the promo
 * config and campaign files from the test server, starts the game and waits until the campaigns'
 * files are fetched. The game's calls open a LanviTecActivity, whose web page and timers produce
 * states the game hears as ELanviTecCallbackChanged messages. Impressions and clicks show up as
 * requests on the test server. The tests read those messages and requests to check showing,
 * rewards, link tracking and the refusals without network or game activity.
 */
package com.lorrafen.lanvitec

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.lorrafen.lanvitec.ui.LanviTecActivity

import example.UnityGame

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import testing.await
import testing.freshCrossPromo
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class LanviTecPluginTest {

    private val lines = mutableListOf<String>()
    private val game = UnityGame(out = { lines += it })

    @Before
    fun start() {
        returningPlayer()
        freshCrossPromo()
        game.run("serve promo example/modules-api/lanvitec.json")
        game.run("serve files example/modules-api/files")
        game.start()
        game.run("UnityPlugin.UnityInit {}")
        // A show is asked for only after four requests under /files/ have reached the server and a
        // further 1000 of game time has passed.
        game.await("the campaigns' files fetched") {
            game.server.requests().count { it["path"]!!.startsWith("/files/") } == 4
        }
        game.run("wait 1000")
    }

    /**
     * Only the payloads of the LanviTec state messages, in the order the game received them.
     */
    private fun states() = game.messages.filter { it.first == "ELanviTecCallbackChanged" }.map { it.second }

    private fun state(name: String) = """{"state":"$name"}"""

    /**
     * The query strings of every request to path, in order, so a test can check both that a
     * tracking call happened and what it carried.
     */
    private fun hits(path: String) = game.server.requests().filter { it["path"] == path }.map { it["query"] }

    @Test
    fun gameShowsTheCampaignOnceASessionAndHearsItShownAndClosed() {
        // The first show of the session succeeds and opens LanviTecActivity with the tiles
        // campaign id.
        assertEquals(true, game.run("LanviTecPlugin.LanviTecShow"))
        val screen = game.screens.last().get()
        assertEquals(LanviTecActivity::class.java, screen.javaClass)
        assertEquals("tiles", screen.intent.getStringExtra("campaign_id"))
        game.run("wait 500")
        assertEquals(listOf(state("shown")), states())
        game.await("impression tracked") { hits("/track/impression") == listOf("campaign=tiles") }

        game.run("back")
        assertEquals(listOf(state("shown"), state("closed")), states())
        // Once the campaign has been shown and closed, a second show in the same session is
        // refused.
        assertEquals(false, game.run("LanviTecPlugin.LanviTecShow"))
    }

    @Test
    fun rewardedCampaignGivesItsRewardOnceWatchedAndCanBeShownAgain() {
        assertEquals(true, game.run("LanviTecPlugin.LanviTecShowRewarded"))
        // The reward comes only between 4000 and 5500 of waiting: at 4000 only shown has been
        // heard, and going back after 5500 adds reward before closed.
        game.run("wait 4000")
        assertEquals(listOf(state("shown")), states())
        game.run("wait 1500")
        game.run("back")
        assertEquals(listOf(state("shown"), state("reward"), state("closed")), states())

        // closed before its end: no reward
        game.messages.clear()
        assertEquals(true, game.run("LanviTecPlugin.LanviTecShowRewarded"))
        game.run("wait 1000")
        game.run("back")
        assertEquals(listOf(state("shown"), state("closed")), states())
    }

    @Test
    fun linkThePageOpensIsTrackedAndTheTrackingsStorePageOpened() {
        game.run("LanviTecPlugin.LanviTecShow")
        game.run("wait 500")
        val screen = game.screens.last().get()
        val page = game.views(screen.window.decorView).filterIsInstance<WebView>().single()
        // The page's web view client is handed a main-frame GET with a gesture to the track/play
        // link, as if the page itself had opened it.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("http://127.0.0.1:18089/track/play")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

        // Polls in steps of 100 until the output reports the store page of the campaign's app,
        // then expects exactly one click tracked with that app's id.
        game.await("store page opened") { game.run("wait 100"); "opened market://details?id=com.example.tiles" in lines }
        assertEquals(listOf("id=com.example.tiles"), hits("/track/click"))
    }

    @Test
    fun nothingShowsWithoutTheNetworkOrTheGameActivity() {
        // Offline, a show is refused. Back online but with no game activity, a rewarded show is
        // refused too, and neither refusal sends a state message.
        game.run("offline")
        assertEquals(false, game.run("LanviTecPlugin.LanviTecShow"))
        game.run("online")
        com.unity3d.player.UnityPlayer.currentActivity = null
        assertEquals(false, game.run("LanviTecPlugin.LanviTecShowRewarded"))
        assertEquals(emptyList<String>(), states())
    }
}
