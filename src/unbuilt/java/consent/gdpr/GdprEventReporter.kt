package consent.gdpr

import eventreporter.EventReporter

/**
 * Tracks GDPR ads and terms decisions as analytics events.
 */
public interface GdprEventReporter : EventReporter {
    public fun trackAdsAccept()

    public fun trackAdsAcceptFromSettings()

    public fun trackTermsAccepted()

    public fun trackAdsReject()
}
