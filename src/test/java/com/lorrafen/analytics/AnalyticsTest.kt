package com.lorrafen.analytics

import analytics.AnalyticsProvider

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent.Consent

import example.UnityGame

import io.reactivex.schedulers.Schedulers

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import testing.await
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private val game = UnityGame(out = {})

    private fun delivered() = synchronized(AppEventsLogger.logged) { AppEventsLogger.logged.map { it.substringBefore(' ') } }

    /** The Facebook SDK is started, or not yet; the modules start; the older consent has no consent yet. */
    private fun start(facebook: Boolean) {
        // The SDK and the consent module live as long as the process; here a test is a process.
        FacebookSdk::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, false)
        Consent::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // So do the Rx schedulers: an earlier test's Facebook adapter would still poll them for the
        // SDK and then send the events it held into this test. Fresh schedulers end those timers.
        Schedulers.shutdown()
        Schedulers.start()
        if (facebook) FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        returningPlayer()
        game.start()
        game.run("UnityPlugin.UnityInit {}")
        game.run("ConsentPlugin.ConsentInit {}")
        game.idle(1000)
    }

    private fun consent(state: Int) = game.run("""ConsentPlugin.ConsentSetConsentGranted {"consent":"$state"}""")

    @Test
    fun moduleEventsWaitForConsentThenReachFacebook() {
        start(facebook = true)
        assertEquals(emptyList<String>(), delivered())

        consent(101)
        game.await("held events sent") { delivered().take(2) == listOf("ad_session_ns", "ad_session_ns") }
    }

    @Test
    fun consentEventsGoOnceTheSdkStartsAndLaterConsentKeepsDelivering() {
        start(facebook = false)
        game.run("ConsentPlugin.ConsentNewSession")
        game.idle(1000)
        assertEquals(emptyList<String>(), delivered())

        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        game.await("consent event sent before consent") { delivered() == listOf("terms_session_start") }

        consent(101)
        consent(102)
        AnalyticsProvider.instance.logger().send(Event.Builder("level_up", false, false).build())
        game.await("events after a second consent sent") { "level_up" in delivered() }
    }
}
