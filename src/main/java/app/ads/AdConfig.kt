/*
 * Read-only settings shared by ad formats: on/off switch, placements, retries, and PreBid, PostBid
 * and mediator settings.
 */
package app.ads

import bidding.PostBidConfig
import bidding.PreBidConfig
import mediator.MediatorConfig
import mediator.PriceCeilingConfig

interface AdConfig {
    val isEnabled: Boolean
    val placements: Set<String>
    val retryStrategy: List<Long>

    val preBidConfig: PreBidConfig
    val postBidConfig: PostBidConfig
    val mediatorConfig: MediatorConfig

    val shouldWaitPostBid: Boolean
    val shouldWaitMediator: Boolean

    val threadCountLimit: Int?
    val priceCeiling: PriceCeilingConfig

    val firstInitDelaySec: Int

    /**
     * Exact, case-sensitive match against placements; it is false for every name when the set is
     * empty.
     */
    fun hasPlacement(placement: String): Boolean {
        return placement in placements
    }
}
