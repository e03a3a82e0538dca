package banner

import android.view.View
import bannerad.BannerAd
import bid.BidType
import impression.ImpressionData
import logic.BannerAdLogic

/** A post-bid banner: its states go through [wrapper]. */
abstract class BaseBannerAd(val info: ImpressionData, private val wrapper: BannerAdLogic) : BannerAd {

    abstract val bidType: BidType

    abstract override val view: View?

    /** Moves to [state] (see [BannerAdLogic]); false when the move is not allowed. */
    fun setState(state: Int): Boolean = wrapper.setState(state)

    override fun destroy() {
        wrapper.setState(BannerAdLogic.DESTROYED)
    }
}
