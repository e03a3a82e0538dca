package bidding

/**
 * Value type of [PostBidConfig]; post-bid is off unless the config turns it on.
 */
internal data class PostBidConfigImpl(
    override val isEnabled: Boolean = false,
) : PostBidConfig
