package app.consent.analytics

import com.lorrafen.analytics.event.Event
import optin.OptInState
import optin.OptInConsent
import params.AnalyticsParam

// Named property for optIn state
private const val OptIn = "consent_optin_state"

// Analytics parameter implementation that adds the opt-in state to analytics events
class OptInStateParam(
    val stateSource: OptInConsent  // OptIn state source
) : AnalyticsParam {

    // Update the event with the current opt-in state
    override fun appendTo(event: Event.Builder) {
        // Value comes before the key. Exhaustive over OptInState, so a new entry needs a string
        // here. Unlike GDPR, there is no partial state.
        event.param(
            when (stateSource.state) {
                OptInState.UNKNOWN -> "unknown"    // OptIn state is unknown
                OptInState.ACCEPTED -> "accepted"  // OptIn state is accepted
                OptInState.REJECTED -> "rejected"  // OptIn state is rejected
            },
            OptIn
        )
    }
}
