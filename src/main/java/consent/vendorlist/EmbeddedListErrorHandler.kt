/*
 * Logs any throwable it receives at SEVERE, with its stack trace, but only when the consent logger
 * is enabled.
 */
package consent.vendorlist

import log.ConsentLog
import java.util.logging.Level

class EmbeddedListErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        val log = ConsentLog.logger
        if (log.isEnabled) {
            log.logger.log(Level.SEVERE, "Error during parsing of embedded vendor list", error)
        }
    }
}
