package bidding

import bannerad.BannerAd
import bid.BidType
import com.lorrafen.ads.AdType
import logging.DebugLogger
import mediation.RequestParams
import pricing.PriceFloor
import provider.BaseAdProvider
import tracking.Clock

/**
 * A bid loader for banners: asks the ad unit with the lowest price floor above the price to beat,
 * in the container it is given.
 */
abstract class BaseBidLoader<T, P : BaseAdProvider>(val provider: P, private val settings: BidSettings<T>) {

    val bidType: BidType get() = provider.bidType
    val adType = AdType.BANNER
    val clock = Clock()
    val log: DebugLogger get() = if (bidType == BidType.PRE_BID) PreBidType.PRE_BID else PostBidType.POST_BID

    @Volatile
    var container: BidContainer? = null

    /** Loads a bid that beats [priceToBeat]; a [BidResult]. */
    suspend fun load(priceToBeat: Double, unit: RequestParams): Any? {
        val bidInfo = settings.units.filter { it.first.price > priceToBeat }.minByOrNull { it.first.price }
        return processRequest(bidInfo, unit, clock.now())
    }

    protected abstract suspend fun processRequest(bidInfo: Pair<PriceFloor, T>?, unit: RequestParams, requestTime: Long): Any?

    fun successResult(adUnitId: String, auctionId: String?, price: Double, ad: BannerAd): BidResult =
        BidResult.Success(adUnitId, auctionId, price, ad)

    fun failResult(adUnitId: String, message: String): BidResult {
        if (log.enabled) log.logger.fine("[$bidType] $adUnitId failed: $message")
        return BidResult.Failure(adUnitId, message)
    }
}
