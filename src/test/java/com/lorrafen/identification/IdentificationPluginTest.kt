/*
 * Drives the identification plugin through the game's command interface and checks the ids it
 * returns. These are an installation id that stays the same between reads, an advertising id, the
 * app id, and an EUID the game can set. It also checks that the Adjust id flow gives nothing until
 * it is switched on. Each test starts from a returning player with the game already started.
 */
package com.lorrafen.identification

import com.adjust.sdk.Adjust

import example.UnityGame

import identity.Identifier

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.returningPlayer

@RunWith(RobolectricTestRunner::class)
class IdentificationPluginTest {

    private val game = UnityGame(out = {})

    @Before
    fun start() {
        returningPlayer()
        game.start()
    }

    @Test
    fun gameReadsTheInstallationsIdsAndKeepsItsEuid() {
        val installationId = game.run("IdentificationPlugin.GetInstallationId") as String
        // The id must be 36 characters of lowercase hex digits and hyphens, and a second read must
        // give the same value.
        assertTrue(installationId.matches(Regex("[0-9a-f-]{36}")))
        assertEquals(installationId, game.run("IdentificationPlugin.GetInstallationId"))
        assertEquals(36, (game.run("IdentificationPlugin.GetAdvertisingId") as String).length)
        assertEquals("com.lorrafen.jigsaw.puzzles", game.run("IdentificationPlugin.GetEasyAppId"))

        // The EUID reads as the empty string until the game sets one, and then reads back exactly
        // as set.
        assertEquals("", game.run("IdentificationPlugin.GetEuid"))
        game.run("""IdentificationPlugin.SetEuid "player-42"""")
        assertEquals("player-42", game.run("IdentificationPlugin.GetEuid"))
    }

    @Test
    fun adjustIdFollowsTheConsentSwitch() = runBlocking {
        val identifier = Identifier.create()
        // Before it is enabled, the flow's first value is the empty string. After
        // setAdjustIdEnabled(true) it must be the SDK's own id, which must itself be non-empty.
        assertEquals("", identifier.adjustIdFlow.first())

        identifier.setAdjustIdEnabled(true)
        assertEquals(Adjust.getAdid(), identifier.adjustIdFlow.first())
        assertNotEquals("", Adjust.getAdid())
    }
}
