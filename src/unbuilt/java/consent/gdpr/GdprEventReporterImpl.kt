/*
 * Sends GDPR consent analytics events. Each call starts an event builder with the action or
 * terms-accepted name, lets the consent info provider fill in its parameters, adds an accept or
 * reject action where needed, then builds the event and sends it through the analytics instance.
 * The same provider and analytics object are also passed to BaseEventReporter.
 */
package consent.gdpr

import analytics.Analytics

import com.lorrafen.analytics.event.Event

import consentinfo.ConsentInfoProvider

import eventinfo.EventInfoProvider

import eventreporter.BaseEventReporter

internal class GdprEventReporterImpl(
    consentInfoProvider: ConsentInfoProvider,
    val analytics: Analytics,
) : BaseEventReporter(consentInfoProvider, analytics),
    GdprEventReporter {
    /**
     * Held as an EventInfoProvider, so this class uses only its fill method.
     */
    val consentInfoProvider: EventInfoProvider = consentInfoProvider

    override fun trackAdsAccept() {
        val event = Event.Builder(TRACKER_ACTION_EVENT, false, false)
        consentInfoProvider.fill(event)
        event.putParam(PARAM_ACTION_ACCEPT, PARAM_ACTION)
        event.build().send(analytics)
    }

    /**
     * Builds the same event as trackAdsAccept, with the accept action.
     */
    override fun trackAdsAcceptFromSettings() {
        val event = Event.Builder(TRACKER_ACTION_EVENT, false, false)
        consentInfoProvider.fill(event)
        event.putParam(PARAM_ACTION_ACCEPT, PARAM_ACTION)
        event.build().send(analytics)
    }

    /**
     * Carries no action parameter; it differs from the other events by name only.
     */
    override fun trackTermsAccepted() {
        val event = Event.Builder(TRACKER_ACCEPTED_EVENT, false, false)
        consentInfoProvider.fill(event)
        event.build().send(analytics)
    }

    override fun trackAdsReject() {
        val event = Event.Builder(TRACKER_ACTION_EVENT, false, false)
        consentInfoProvider.fill(event)
        event.putParam(PARAM_ACTION_REJECT, PARAM_ACTION)
        event.build().send(analytics)
    }

    private companion object {
        const val TRACKER_ACTION_EVENT = "gdpr_ads_action"
        const val TRACKER_ACCEPTED_EVENT = "gdpr_terms_accepted"
        const val PARAM_ACTION = "action"
        const val PARAM_ACTION_ACCEPT = "accept"
        const val PARAM_ACTION_REJECT = "reject"
    }
}
