package lanvitec

import ads.interstitial.InterstitialAd

import android.app.Activity

import campaign.CrossPromoCampaign

import impression.ImpressionData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import promosdk.LanviTecController
import promosdk.LanviTecSdkImpl

import tracking.Clock

/**
 * The cross-promo (LanviTec) fallback of the interstitials: the campaign of the promo config's
 * `interstitial` placement due now, once the cross-promo SDK has started.
 */
class LanviTecSource {

    class CampaignProvider {
        fun current(): CrossPromoCampaign? = sdk()?.fallbackCampaign()
    }

    class InterstitialFactory(val clock: Clock, val campaignProvider: CampaignProvider)

    val interstitialFactory = InterstitialFactory(Clock(), CampaignProvider())

    /** Whether a cross-promo ad may stand in for [placement] (any, when null). */
    fun isAvailable(placement: String?): Boolean = interstitialFactory.campaignProvider.current() != null
}

private fun sdk() = LanviTecSdkImpl.holder.value as LanviTecSdkImpl?

/** Reports a cross-promo ad's impressions and clicks (the SDK's screen tracks them). */
class LanviTecEventTracker

/** A cross-promo interstitial: the SDK's screen with [campaign], shown once a session. */
class LanviTecInterstitial(
    private val impressionData: ImpressionData,
    private val tracker: LanviTecEventTracker,
    private val campaign: CrossPromoCampaign
) : InterstitialAd {

    private val states = MutableSharedFlow<Int>(extraBufferCapacity = 4)

    /** What happens to it, as interstitial states: 2 shown, 4 closed. */
    val state: Flow<Int> = states

    override val isShowing: Boolean
        get() = sdk()?.container?.controller?.let { it.campaign == campaign && it.isShowing } == true

    override fun getImpressionData() = impressionData

    override fun show(activity: Activity, placement: String): Boolean =
        sdk()?.showFallback(activity, campaign) { status ->
            when (status) {
                LanviTecController.STATUS_IMPRESSION -> states.tryEmit(2)
                LanviTecController.STATUS_CLOSE -> states.tryEmit(4)
            }
        } == true

    override fun destroy() = Unit
}
