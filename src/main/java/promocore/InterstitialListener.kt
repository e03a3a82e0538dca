package promocore

/** Hears a cross-promo interstitial shown and closed. */
interface InterstitialListener {
    fun onShow()
    fun onClose()
}
