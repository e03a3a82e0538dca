package params

import com.lorrafen.analytics.event.Event

/** One parameter the consent adds to an event. */
interface AnalyticsParam {
    fun appendTo(event: Event.Builder)
}

interface GdprAnalyticsParam : AnalyticsParam {
    val isGDPRConsentMissed: Boolean
}
