/*
 * Logs a throwable at SEVERE level with an accept-all error message, and does nothing while the
 * consent log is disabled.
 */
package app.consent

import consentlog.ConsentLog
import java.util.logging.Level

class ConsentAcceptAllErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val log = ConsentLog.log
        val level = Level.SEVERE
        if (log.isEnabled) {
            log.logger.log(level, "[GdprConsentManager] Consent acceptAll error", throwable)
        }
    }
}
