/*
 * Maps a refresh error to a replacement source, logging useEmbedded at CONFIG.
 */
package consent.vendorlist

import java.util.logging.Level
import logging.ConsentLog

internal class VendorListTimeoutHandler(
    private val repository: VendorListRepository,
    private val useEmbedded: Boolean
) : (Throwable) -> i80.a_2 {
    override fun invoke(error: Throwable): i80.a_2 {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[VendorList] get vendorList timeout, use embedded=$useEmbedded")
        }
        return if (useEmbedded) {
            // Returns lazyState only when useEmbedded is set and no cached list exists; every
            // other case returns r80.e_2.b.
            if (repository.hasCachedVendorList()) r80.e_2.b else repository.lazyState.value
        } else {
            r80.e_2.b
        }
    }
}
