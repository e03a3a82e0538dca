/*
 * One test checks that resetting the holder lets game start fetch a token beginning with fcm- and
 * store it, and that the messaging service's onNewToken overwrites it.
 */
package com.lorrafen.fcm

import android.content.Context

import example.UnityGame

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import testing.await
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class FcmTest {

    private val game = UnityGame(out = {})

    private fun storedToken() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.lorrafen.fcm.FCM_SETTINGS", Context.MODE_PRIVATE).getString("fcm_token", "")!!

    @Test
    fun tokenIsStoredAtStartAndWhenFirebaseRenewsIt() {
        // The holder outlives a test here, as it outlives nothing in an app process.
        Fcm.holder.value = null
        // Restoring the creator lets the holder build a new Fcm for this game.
        Fcm.holder.creator = ::Fcm
        returningPlayer()
        game.start()
        game.await("token fetched at start") { storedToken().isNotEmpty() }
        assertTrue(storedToken().startsWith("fcm-"))

        // onNewToken is called directly on a created service, as on a renewal.
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onNewToken("renewed")

        assertEquals("renewed", storedToken())
    }
}
