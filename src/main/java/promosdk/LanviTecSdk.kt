package promosdk

/** The cross-promo: its interstitial, while its placement is on, and its rewarded promo. */
interface LanviTecSdk {
    fun interstitial(): LanviTecSdkImpl.Interstitial?
    fun rewarded(): LanviTecSdkImpl.Rewarded?
}
