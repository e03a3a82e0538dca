package consent.logger

import analytics.AnalyticsProvider
import com.lorrafen.analytics.event.Event

/**
 * The ad preferences screen's analytics events. The event and parameter names are this build's
 * own.
 */
class ConsentLogger {

    fun logPurposeDetailsOpened() {
        send(Event.Builder("consent_purpose_details_opened", false, false).build())
    }

    fun logSelectAllChanged(oldValue: Boolean?, newValue: Boolean) {
        send(
            Event.Builder("consent_select_all_changed", false, false)
                .param(oldValue.toString(), "old_value")
                .param(newValue.toString(), "new_value")
                .build()
        )
    }

    private fun send(event: Event) = AnalyticsProvider.instance.logger().send(event)
}
