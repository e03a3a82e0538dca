package app.consent.analytics

import com.lorrafen.analytics.event.Event
import easy.EasyState
import purchasetype.PurchaseTypeStore
import params.AnalyticsParam

// Analytics parameter implementation that adds EASY consent state to analytics events
class EasyStateParam(
    val stateSource: PurchaseTypeStore     // EASY state source
) : AnalyticsParam {

    // Append the current EASY state to the event
    override fun appendTo(event: Event.Builder) {
        // Exhaustive over the two EasyState entries; adding an entry breaks compilation until it
        // is mapped.
        event.putString(
            when (stateSource.state) {
                EasyState.UNKNOWN -> "unknown"
                EasyState.ACCEPTED -> "accepted"
            },
            "consent_easy_state"
        )
    }
}
