package app.consent.analytics

import com.lorrafen.analytics.event.Event
import params.AnalyticsParam
import region.Region
import regionstore.RegionStore

// Named property for region applies
private const val Applies = "applies"

// Analytics parameter implementation that adds region applicability information to analytics events
class RegionAppliesParam(
    val regionSource: RegionStore // Region state source
) : AnalyticsParam {

    // Add the current region applies value to the event
    override fun appendTo(event: Event.Builder) {
        // Fixed codes rather than ordinals, so reordering Region leaves sent values unchanged.
        // Only UNDEFINED is negative; EU, for example, always sends 1.
        event.param(
            when (regionSource.region) {
                Region.UNKNOWN -> -1         // Region is undefined
                Region.OTHER -> 0             // Region is non-GDPR
                Region.EU -> 1                 // Region is GDPR
                Region.US -> 2                 // Region is CCPA
                Region.OPT_IN -> 3             // Region is OptIn
            },
            Applies
        )
    }
}
