package bidding

import pricing.PriceFloor

/** A bid loader's ad units, each with its price floor. */
class BidSettings<T>(val units: List<Pair<PriceFloor, T>>)
