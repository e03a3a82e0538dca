package bidding

import ids.AdId
import mediation.RequestParams

/** A banner bid request for the game's [placement]. */
class BannerBidParams(override val id: AdId, val placement: String) : RequestParams
