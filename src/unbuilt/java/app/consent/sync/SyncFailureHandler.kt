/*
 * Handles a failed sync request by logging the throwable's message at INFO level and marking the
 * settings as needing sync again.
 */
package app.consent.sync

import app.consent.ConsentLogs
import java.util.logging.Level

class SyncFailureHandler(private val syncManager: SyncController) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val throwable = input as Throwable
        val log = ConsentLogs.log
        if (log.enabled) {
            log.logger.log(Level.INFO, "[Sync] sync request failed: ${throwable.message}")
        }
        // This restores the flag that SyncRequestPipeline cleared before sending, so FilteredFlow
        // again lets the value 101 through.
        syncManager.settings.needsSync().set(true)
        return Unit
    }
}
