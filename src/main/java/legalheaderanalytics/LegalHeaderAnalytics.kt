package legalheaderanalytics

import eventlog.EventLogger
import params.AnalyticsParam

/** The legal header screen's event: the terms accepted (the name the GDPR reporter gives it). */
class LegalHeaderAnalytics(private val params: AnalyticsParam, private val logger: EventLogger) {
    fun termsAccepted() = logger.log("gdpr_terms_accepted", params)
}
