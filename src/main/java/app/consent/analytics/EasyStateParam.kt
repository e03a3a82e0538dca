package app.consent.analytics

import com.lorrafen.analytics.event.Event
import easyconsent.PrivacyState
import easyconsent.PrivacyStore
import params.AnalyticsParam

// Analytics parameter implementation that adds EASY consent state to analytics events
class EasyStateParam(
    val stateSource: PrivacyStore     // EASY state source
) : AnalyticsParam {

    // Append the current EASY state to the event
    override fun appendTo(event: Event.Builder) {
        // Exhaustive over the two EasyState entries; adding an entry breaks compilation until it
        // is mapped.
        event.param(
            when (stateSource.state) {
                PrivacyState.UNKNOWN -> "unknown"
                PrivacyState.ACCEPTED -> "accepted"
            },
            "consent_easy_state"
        )
    }
}
