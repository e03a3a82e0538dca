package lanvitec

import ads.interstitial.InterstitialAd

import android.app.Activity

import impression.ImpressionData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

import tracking.Clock

/**
 * The cross-promo (LanviTec) fallback of the interstitials. The cross-promo SDK is not in this
 * build: no campaign is current and none is available, so no cross-promo ad is made.
 */
class LanviTecSource {

    class CampaignProvider {
        fun current(): LanviTecCampaign? = null
    }

    class InterstitialFactory(val clock: Clock, val campaignProvider: CampaignProvider)

    val interstitialFactory = InterstitialFactory(Clock(), CampaignProvider())

    /** Whether a cross-promo ad may stand in for [placement] (any, when null). */
    fun isAvailable(placement: String?): Boolean = false
}

/** A cross-promo campaign. */
class LanviTecCampaign(val creativeId: String)

/** Reports a cross-promo ad's impressions and clicks. */
class LanviTecEventTracker

/** A cross-promo interstitial. */
class LanviTecInterstitial(
    private val impressionData: ImpressionData,
    private val tracker: LanviTecEventTracker,
    private val campaign: LanviTecCampaign
) : InterstitialAd {

    /** What happens to it, as interstitial states. */
    val state: Flow<Int> = emptyFlow()

    override val isShowing: Boolean = false

    override fun getImpressionData() = impressionData

    override fun show(activity: Activity, placement: String): Boolean = false

    override fun destroy() = Unit
}
