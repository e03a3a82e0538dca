package app.consent.analytics

import agap.ConsentState
import agap.ConsentStateSource
import com.lorrafen.analytics.event.Event
import params.AnalyticsParam

// Named property for Agap state
private const val Agap = "consent_agap_state"

// Analytics parameter implementation that adds Agap consent state to analytics events
class AgapStateParam(
    val stateSource: ConsentStateSource   // Agap state source
) : AnalyticsParam {

    // Add the Agap state to the event based on the current state
    override fun appendTo(event: Event.Builder) {
        // Argument order is value, then key. The state is read on each call, so every event
        // carries the state current when it is built.
        event.putString(
            when (stateSource.state) {
                // A new ConsentState entry won't compile until it is mapped to a string here.
                ConsentState.UNKNOWN -> "unknown"    // Agap state is unknown
                ConsentState.ACCEPTED -> "accepted"  // Agap state is accepted
                ConsentState.PARTIAL -> "partial"    // Agap state is partial
                ConsentState.REJECTED -> "rejected"  // Agap state is rejected
            },
            Agap                                     // Named property for Agap state
        )
    }
}
