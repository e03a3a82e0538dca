package pricing

/** The least a bid pays, for a thousand impressions, in US dollars. */
data class PriceFloor(val price: Double)
