package ads.interstitial

import android.app.Activity

import impression.ImpressionData

/**
 * A loaded interstitial.
 */
interface InterstitialAd {

    val isShowing: Boolean

    fun getImpressionData(): ImpressionData

    /** Shows it over [activity]; false when it can't. */
    fun show(activity: Activity, placement: String): Boolean

    fun destroy()
}
