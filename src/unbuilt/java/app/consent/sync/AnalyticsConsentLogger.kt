/*
 * Logs analytics consent changes at CONFIG, and only when ConsentLogs.log is enabled. The cast of
 * pair.second to AnalyticsState runs before that check, so a wrong type throws even when logging
 * is off.
 */
package app.consent.sync

import java.util.logging.Level

import analytics.AnalyticsState

import consentlog.ConsentLogs

class AnalyticsConsentLogger : (Pair<*, *>) -> Unit {
    override fun invoke(pair: Pair<*, *>) {
        val state = pair.second as AnalyticsState
        val log = ConsentLogs.log
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "[Sync] analytics consent change detected, state=$state")
        }
    }
}
