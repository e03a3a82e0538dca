package bidding

/**
 * Pre-bid settings of one ad format: whether the pre-bid auction runs before the mediator.
 */
interface PreBidConfig {
    val isEnabled: Boolean
}
