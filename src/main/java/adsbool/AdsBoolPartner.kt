package adsbool

import consent2.ConsentMap

/** An ads partner whose consent is one yes or no, kept by [name]. */
data class AdsBoolPartner(val name: String)

/** The consent of the ads partners, as a snapshot holds it. */
data class AdsBoolPartnerState(val consent: Map<String, Boolean>) {
    constructor(map: ConsentMap<String, AdsBoolPartner>) : this(map.consent.toMap())
}
