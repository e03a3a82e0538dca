package attribution

/**
 * Where the session count comes from: the Adjust SDK, or none while Adjust has no consent.
 */
data class AdjustAttribution(val source: Source, val sessionCount: Int) {

    enum class Source {
        Unknown,
        AdjustSdk,
        NoConsent
    }
}
