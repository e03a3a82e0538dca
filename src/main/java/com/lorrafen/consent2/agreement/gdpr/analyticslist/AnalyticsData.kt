package com.lorrafen.consent2.agreement.gdpr.analyticslist

/**
 * The analytics services the e-privacy consent covers; some need consent, others run on legitimate interest.
 * [purposes] and [legIntPurposes] are the vendor list purposes a service's consent also needs, [agapId] its ads
 * partner; none is named for these services.
 */
enum class AnalyticsData(
    val requiresConsent: Boolean,
    val isVisible: Boolean = true,
    val purposes: Set<Int> = emptySet(),
    val legIntPurposes: Set<Int> = emptySet(),
    val agapId: Int? = null,
) {
    ADJUST(true),
    FIREBASE(false);

    companion object {
        val analyticsList = values().toList()
    }
}

/** The choices for each service: by consent, and by legitimate interest ([personal]). */
class AnalyticsUpdate(val consent: Map<AnalyticsData, Boolean>, val personal: Map<AnalyticsData, Boolean>) {
    companion object {
        /** Nothing consented; legitimate interest on. */
        val DEFAULT = AnalyticsUpdate(emptyMap(), AnalyticsData.values().filter { !it.requiresConsent }.associateWith { true })
    }
}
