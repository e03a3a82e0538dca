/*
 * A suspend callback that ignores its Int argument and only logs, at CONFIG level when logging is
 * enabled, that a session-start sync is required.
 */
package app.consent.sync

import app.consent.ConsentLogs
import java.util.logging.Level

class SessionStartCoroutine : suspend (Int) -> Unit {
    override suspend fun invoke(stateHandler: Int) {
        val log = ConsentLogs.log
        if (log.enabled) {
            log.logger.log(Level.CONFIG, "[Sync] sync on session started required detected")
        }
    }
}
