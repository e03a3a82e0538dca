package app.consent.analytics

import ccpa.CcpaState
import ccpa.CcpaStore
import com.lorrafen.analytics.event.Event
import params.AnalyticsParam

// Named property for CCPA state
private const val Ccpa = "consent_ccpa_state"

// Analytics parameter implementation that adds CCPA state to analytics events
class CcpaStateParam(
    val stateSource: CcpaStore  // CCPA state source
) : AnalyticsParam {

    // Add the CCPA state to the event based on the current state
    override fun appendTo(event: Event.Builder) {
        // Value comes first, then the key. The when has no else, so a new CcpaState entry must be
        // mapped before this compiles.
        event.param(
            when (stateSource.state) {
                CcpaState.UNKNOWN -> "unknown"    // CCPA state is unknown
                CcpaState.ACCEPTED -> "accepted"  // CCPA state is accepted
                CcpaState.REJECTED -> "rejected"  // CCPA state is rejected
            },
            Ccpa
        )
    }
}
