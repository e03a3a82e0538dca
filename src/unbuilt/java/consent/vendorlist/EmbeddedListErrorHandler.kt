package consent.vendorlist

import app.log.ConsentLogs
import java.util.logging.Level

class EmbeddedListErrorHandler : (Throwable) -> Unit {

    /**
     * Only logs; the error is not rethrown or passed on.
     */
    override fun invoke(error: Throwable) {
        val log = ConsentLogs.logger
        if (log.isEnabled) {
            log.delegate.log(Level.SEVERE, "Error during parsing of embedded vendor list", error)
        }
    }
}
