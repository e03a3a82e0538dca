package app.consent.analytics

import com.lorrafen.analytics.event.Event
import gdpr.ConsentState as GdprState
import gdpr.GdprConsent
import params.GdprAnalyticsParam

// Implementation of analytics parameters for tracking GDPR consent state in analytics events
class GdprStateParam(
    val stateSource: GdprConsent         // GDPR state source
) : GdprAnalyticsParam {

    /**
     * Consent counts as missed only for PARTIAL or REJECTED; UNKNOWN is not treated as missed,
     * same as ACCEPTED.
     */
    override val isGDPRConsentMissed: Boolean
        get() = when (stateSource.state) {
            GdprState.PARTIAL, GdprState.REJECTED -> true
            GdprState.UNKNOWN, GdprState.ACCEPTED -> false
        }

    // Add the GDPR state to the event based on the current state
    override fun appendTo(event: Event.Builder) {
        // State is read separately from isGDPRConsentMissed, so the two can disagree if it changes
        // between reads.
        event.param(
            when (stateSource.state) {
                GdprState.UNKNOWN -> "unknown"    // GDPR state is unknown
                GdprState.ACCEPTED -> "accepted"  // GDPR state is accepted
                GdprState.REJECTED -> "rejected"  // GDPR state is rejected
                GdprState.PARTIAL -> "partial"     // GDPR state is partial
            },
            "consent_gdpr_state"
        )
    }
}
