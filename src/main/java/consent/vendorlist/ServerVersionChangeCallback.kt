/*
 * Logs each new server version at FINE level when consent logging is enabled; a null version
 * prints as "null".
 */
package consent.vendorlist

import java.util.logging.Level
import log.ConsentLog

/**
 * Logs server version changes.
 */
internal val serverVersionCallback = { newVersion: Int? ->
    val log = ConsentLog.logger
    if (log.isEnabled) {
        log.logger.log(Level.FINE, "[VendorList] server version changed, version=$newVersion")
    }
}
