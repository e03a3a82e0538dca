/*
 * Builds AdSource values for one ad network: sourceFactory passes the network to a factory that
 * makes a pre-bid or a post-bid source.
 */
package setup

import bid.BidType
import com.lorrafen.ads.AdNetwork
import source.AdSource

/** The network a provider bids for. */
class ProviderSettings(val adNetwork: AdNetwork) {
    fun sourceFactory() = SourceFactory(adNetwork)
}

class SourceFactory(private val adNetwork: AdNetwork) {
    fun createPreBidSource() = AdSource(adNetwork, BidType.PRE_BID)

    fun createPostBidSource() = AdSource(adNetwork, BidType.POST_BID)
}
