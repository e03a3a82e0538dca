/*
 * Reacts to a locale change only by logging it at FINE when consent logging is enabled.
 */
package consent.vendorlist

import java.util.logging.Level
import logging.ConsentLog

internal class LocaleChangeHandler : (Unit) -> Unit {
    override fun invoke(change: Unit) {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[VendorList] locale changed")
        }
    }
}
