package source

import bid.BidType
import com.lorrafen.ads.AdNetwork

/** Where an ad comes from: its network and bid stage. */
data class AdSource(val adNetwork: AdNetwork, val bidType: BidType)
