package bidding

/**
 * Post-bid settings of one ad format: whether the post-bid auction runs after the mediator.
 */
interface PostBidConfig {
    val isEnabled: Boolean
}
