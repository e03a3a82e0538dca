package app.consent.analytics

import com.lorrafen.analytics.event.Event
import limitad.LimitAdStore
import params.AnalyticsParam

// Analytics parameter implementation that adds limit ad information to analytics events
class LimitAdParam(
    val adState: LimitAdStore     // Limit ad state source
) : AnalyticsParam {

    // Add our limit ad state to the event
    override fun appendTo(event: Event.Builder) {
        // The boolean is sent as an int: 1 when limit ad tracking is enabled, otherwise 0.
        event.param(if (adState.isLimitAdTrackingEnabled()) 1 else 0, "limit_ad") // Append the current limit ad value to the event
    }
}
