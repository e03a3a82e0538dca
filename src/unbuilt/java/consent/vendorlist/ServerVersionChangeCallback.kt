package consent.vendorlist

import java.util.logging.Level
import logs.ConsentLogs

/**
 * Logs server version changes.
 */
internal val serverVersionCallback = { newVersion: Int? ->
    val log = ConsentLogs.log
    if (log.isEnabled) {
        log.logger.log(Level.FINE, "[VendorList] server version changed, version=$newVersion")
    }
}
