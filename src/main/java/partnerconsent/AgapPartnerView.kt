package partnerconsent

import agap.AgapPartner
import consent2.ConsentMap

/** The ads partners' consent as the player sees it, at [version] of the partner list. */
data class AgapPartnerView(val consent: Map<Int, Boolean>, val version: Int) {
    constructor(map: ConsentMap<Int, AgapPartner>, version: Int) : this(map.consent.toMap(), version)
}
