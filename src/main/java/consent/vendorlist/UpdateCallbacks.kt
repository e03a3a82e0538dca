/*
 * Logging callbacks for the vendor list's triggers; each writes a FINE message only while the
 * consent log is enabled.
 */
package consent.vendorlist

import java.util.logging.Level
import log.ConsentLog
import region.Region

/**
 * Logs the start trigger.
 */
internal val initialUpdateCallback = { _: Unit ->
    val log = ConsentLog.logger
    if (log.isEnabled) {
        log.logger.log(Level.FINE, "[VendorList] initial update")
    }
}

/**
 * Logs the region entering the EU.
 */
internal val regionEnteredEuCallback = { change: Pair<Boolean, Region> ->
    val log = ConsentLog.logger
    if (log.isEnabled) {
        // Logs only the pair's region; the Boolean goes unread.
        log.logger.log(Level.FINE, "[VendorList] region changed to ${change.second}")
    }
}
