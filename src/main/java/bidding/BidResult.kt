/*
 * Either a won bid with its ad, price and auction id, or a failure message. Both carry their ad
 * unit.
 */
package bidding

import bannerad.BannerAd

/** What a bid request ends with. */
sealed class BidResult {
    abstract val adUnitId: String

    class Success(override val adUnitId: String, val auctionId: String?, val price: Double, val ad: BannerAd) : BidResult()

    class Failure(override val adUnitId: String, val message: String) : BidResult()
}
