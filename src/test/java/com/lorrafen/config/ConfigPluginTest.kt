/*
 * One test checks that with the network off the game gets an empty config and an unreliable date,
 * and that once the network returns the served config arrives and the date becomes reliable.
 */
package com.lorrafen.config

import example.UnityGame

import java.nio.file.Files

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import testing.await
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class ConfigPluginTest {

    @Test
    fun gameReceivesTheConfigAndTheServerDate() {
        val game = UnityGame(out = {})
        game.network(false)
        game.server.serve("config", Files.createTempFile("config", ".json").also {
            Files.writeString(it, """{"extended_params":{"pieces":100}}""")
        })
        returningPlayer()
        game.start()
        game.run("UnityPlugin.UnityInit {}")
        game.run("ConfigPlugin.ConfigInit")

        // Offline, both events carry an empty config.
        assertEquals(listOf("EConfigUpdated" to "{}", "EConfigReceived" to """{"config":"{}"}"""), game.messages)
        assertEquals(false, JSONObject(game.run("ConfigPlugin.GetActualDate") as String).getBoolean("isReliable"))

        // Ten seconds pass offline; after the network returns, the served config gives a second
        // EConfigReceived.
        game.idle(10_000)
        game.network(true)
        game.await("served config received") { game.messages.count { it.first == "EConfigReceived" } == 2 }

        val date = JSONObject(game.messages.first { it.first == "EDidUpdateServerDate" }.second).getLong("timestamp")
        assertEquals("""{"config":"{\"pieces\":100}"}""", game.messages.last { it.first == "EConfigReceived" }.second)
        val actual = JSONObject(game.run("ConfigPlugin.GetActualDate") as String)
        assertTrue(actual.getBoolean("isReliable"))
        // The actual date must fall 0 to 5 s after the reported server date.
        assertTrue(actual.getLong("timestamp") - date in 0..5_000)
    }
}
