/*
 * Checks the cross-promo campaign rules without running the game. Campaigns are parsed from promo
 * JSON with the SDK's adapter and filter, then handed to the interstitial and rewarded providers.
 * Session scheduling and impression caps go through LanviTecSettings, which holds the impression
 * counts. The rewarded provider also uses the package manager to skip games that are already
 * installed.
 */
package com.lorrafen.lanvitec

import app.promo.CampaignDto
import app.promo.CampaignDtoAdapter
import app.promo.PlacementConfigDto

import campaign.CrossPromoCampaign

import campaigns.CampaignFilter

import com.google.gson.GsonBuilder
import com.lorrafen.lanvitec.model.LanviTecConfig
import com.lorrafen.lanvitec.model.PlacementConfig
import com.lorrafen.lanvitec.provider.RewardedCampaignProvider

import android.content.pm.PackageInfo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CampaignRulesTest {

    private val context = RuntimeEnvironment.getApplication()
    private val settings = LanviTecSettings(context)

    /** The placement's campaigns as the SDK makes them from the promo config. */
    private fun campaigns(vararg campaigns: String): List<CrossPromoCampaign> {
        // Parses with the same adapter the SDK registers, then reaches filterCampaigns through an
        // anonymous subclass, so the list is what a placement would hold.
        val gson = GsonBuilder().registerTypeAdapter(CampaignDto::class.java, CampaignDtoAdapter()).create()
        val dto = gson.fromJson("""{"campaigns":[${campaigns.joinToString()}]}""", PlacementConfigDto::class.java)
        return object : CampaignFilter<CrossPromoCampaign>(CrossPromoCampaign) {}.filterCampaigns(dto.campaigns)
    }

    /**
     * The extra fields in more are spliced in before the closing brace, so more must start with a
     * comma.
     */
    private fun playable(id: String, more: String = "") =
        """{"promo_type":"playable","promo_id":"$id","campaign_url":"http://promo.example/$id.html"$more}"""

    @Test
    fun campaignIsDueInItsScheduledSessionsUntilItsImpressionCap() {
        val list = campaigns(playable("a", ""","s_start":2,"s_interval":3,"s_count":2"""), playable("b"))
        val provider = LanviTecCampaignProvider(settings, LanviTecConfig(PlacementConfig(true, list)))

        // Campaign a starts in session 2 and repeats every 3 sessions, so sessions 2 and 5 give a
        // and the rest fall back to b. Once a has two impressions, its count of 2, session 8 (2 +
        // 2 × 3) gives b instead.
        assertEquals(listOf("b", "a", "b", "b", "a"), (1..5).map { provider.getCampaign(it)!!.id })
        settings.incrementImpressions("a")
        settings.incrementImpressions("a")
        assertEquals("b", provider.getCampaign(8)!!.id)
        // A disabled placement gives no campaign even in a session where a would be due.
        assertNull(LanviTecCampaignProvider(settings, LanviTecConfig(PlacementConfig(false, list))).getCampaign(2))
    }

    @Test
    fun rewardedCampaignsTakeTurnsAndAnInstalledGamesCampaignIsSkipped() {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.c" })
        val list = campaigns(
            playable("a"), playable("c", ""","app_package_name":"com.example.c""""), playable("b")
        )
        val provider = RewardedCampaignProvider(context, settings).apply { setConfig(PlacementConfig(true, list)) }

        // Because c's package is installed, c is never picked, and a and b alternate on each read
        // of campaign.
        assertEquals(listOf("a", "b", "a", "b"), (1..4).map { provider.campaign!!.id })
    }

    @Test
    fun configKeepsPlayablesOnceEachAndWithWeightsOnlyTheWeighted() {
        val list = campaigns(
            """{"promo_type":"web","promo_id":"w","weight":3}""",
            playable("a", ""","weight":1"""),
            playable("a", ""","weight":5"""),
            playable("b", ""","weight":0"""),
            playable("c")
        )

        // The web campaign is dropped, and the second a is dropped as a duplicate, keeping the
        // first with weight 1. b with weight 0 is dropped, and c, which has no weight, is dropped
        // because the others have weights.
        assertEquals(listOf("a" to 1), list.map { it.id to it.weight })
    }
}
