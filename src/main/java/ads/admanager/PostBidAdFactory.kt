/*
 * Ad provider fixed to the post-bid stage. Because bidType is always POST_BID here, createAdSource
 * always asks the settings' source factory for a post-bid source.
 */
package ads.admanager

import bid.BidType
import provider.BaseAdProvider
import setup.ProviderSettings
import source.AdSource

internal class PostBidAdFactory(config: ProviderSettings) : BaseAdProvider(config) {

    override val bidType: BidType = BidType.POST_BID

    override fun createAdSource(): AdSource {
        val factory = settings.sourceFactory()
        return when (bidType) {
            BidType.PRE_BID -> factory.createPreBidSource()
            BidType.POST_BID -> factory.createPostBidSource()
        }
    }
}
