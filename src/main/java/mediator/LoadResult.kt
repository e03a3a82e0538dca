package mediator

import ads.levelplay.banner.LoadedBanner

/** What a mediator's banner load ends with. */
sealed class LoadResult {
    /** A loaded [banner]; the pre-bid auction's price and network when one ran (none in this build). */
    internal class LoadedResult(val banner: LoadedBanner, val auctionPrice: Double?, val auctionNetwork: String?) : LoadResult()

    /** The network had no banner. */
    data class FailedResult(val message: String) : LoadResult()

    /** The mediator could not load at all. */
    data class LoadError(val message: String) : LoadResult()
}
