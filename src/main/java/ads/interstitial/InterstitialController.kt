package ads.interstitial

/**
 * The interstitials as the game drives them.
 */
interface InterstitialController {

    /** Whether an ad for [placement] is loaded. */
    fun isReady(placement: String): Boolean

    /** Whether a show for [placement] would pass now; nothing is shown. */
    fun showInterstitial(placement: String): Boolean

    fun pauseAds()

    fun resumeAds()

    /** Shows an ad for [placement] when the rules let it; false, with the issue sent, when not. */
    fun show(placement: String): Boolean

    /** The delay between interstitials counts from now. */
    fun updateInterDelay()
}
