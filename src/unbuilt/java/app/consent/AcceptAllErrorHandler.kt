/*
 * Error callback for the accept-all flow that logs the throwable at SEVERE, only when the consent
 * log is enabled.
 */
package app.consent

import consentlog.ConsentLog
import java.util.logging.Level

class AcceptAllErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val log = ConsentLog.log
        val level = Level.SEVERE
        if (log.enabled) {
            log.logger.log(level, "[GdprConsentManager] Consent acceptAll error", error)
        }
    }
}
