package agap

/** A partner of the ads partner list, kept by [id]. */
data class AgapPartner(val id: Int)
