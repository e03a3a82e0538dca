package region

/** Where the player's consent rules come from. */
enum class Region {
    UNKNOWN,
    EU,
    OTHER,
    US,
    OPT_IN;

    companion object {
        /** The server's name for a region ("eu", "us", "other", "opt_in"); anything else is UNKNOWN. */
        fun parse(name: String?): Region = values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}

/** How the region was found: by the server, or by the fallback. */
enum class RegionSource {
    MANUAL,
    SERVER
}

/** The server's "applies" answer: the region, whether consents must be asked again, the age gate's ranges. */
class RegionResponse(val region: Region, val gdprReset: Boolean, val optInReset: Boolean, val agateData: String?)
