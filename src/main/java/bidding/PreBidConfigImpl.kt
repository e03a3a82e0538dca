package bidding

/**
 * Value type of [PreBidConfig]; pre-bid is off unless the config turns it on.
 */
internal data class PreBidConfigImpl(
    override val isEnabled: Boolean = false,
) : PreBidConfig
