package consent.vendorlist

import java.util.logging.Level
import logs.ConsentLogs

/**
 * Logs locale changes.
 */
internal val localeChangeCallback = { _: Unit ->
    val log = ConsentLogs.log
    if (log.isEnabled) {
        log.logger.log(Level.FINE, "[VendorList] locale changed")
    }
}
