package rewarded

/** Hears a rewarded cross-promo shown, earning its reward, and closed. */
interface RewardedListener {
    fun onShow()
    fun onReward()
    fun onClose()
}
