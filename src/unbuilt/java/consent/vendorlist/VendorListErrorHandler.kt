package consent.vendorlist

import app.log.ConsentLogs
import java.util.logging.Level

class VendorListErrorHandler(private val manager: VendorListRepository) : (Throwable) -> Unit {
    /**
     * On failure this completes the same cache that concurrent refresh callers wait on in
     * awaitCompletion.
     */
    override fun invoke(error: Throwable) {
        val log = ConsentLogs.logger
        if (log.isEnabled) {
            log.delegate.log(Level.WARNING, "[VendorList] Error on vendor list refresh: ${error.message}")
        }
        manager.cache.complete()
    }
}
