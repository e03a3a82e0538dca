/*
 * Logs a refresh failure's message at WARNING, without the stack trace, then completes
 * manager.cache whether or not logging is enabled.
 */
package consent.vendorlist

import log.ConsentLog
import java.util.logging.Level

internal class VendorListErrorHandler(private val manager: VendorListProviderImpl) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val log = ConsentLog.logger
        if (log.isEnabled) {
            log.logger.log(Level.WARNING, "[VendorList] Error on vendor list refresh: ${error.message}")
        }
        manager.cache.complete()
    }
}
