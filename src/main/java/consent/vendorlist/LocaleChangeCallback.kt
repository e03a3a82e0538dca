/*
 * Logs a FINE message for each locale change, only when consent logging is enabled.
 */
package consent.vendorlist

import java.util.logging.Level
import log.ConsentLog

/**
 * Logs locale changes.
 */
internal val localeChangeCallback = { _: Unit ->
    val log = ConsentLog.logger
    if (log.isEnabled) {
        log.logger.log(Level.FINE, "[VendorList] locale changed")
    }
}
