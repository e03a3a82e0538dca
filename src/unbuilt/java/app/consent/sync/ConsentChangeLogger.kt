/*
 * Chooses its behavior by key: key 0 logs that a consent change was detected at CONFIG level when
 * logging is enabled and returns Unit, while any other key returns a length read from the value
 * instead of Unit.
 */
package app.consent.sync

import app.consent.ConsentLogs
import java.util.logging.Level

class ConsentChangeLogger(private val key: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (key) {
            0 -> {
                val log = ConsentLogs.log
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Sync] consent change detected")
                }
            }

            else -> return (value as u70.u).a.length
        }
        return Unit
    }
}
