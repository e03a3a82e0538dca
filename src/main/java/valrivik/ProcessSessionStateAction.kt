package valrivik

import kotlinx.coroutines.launch
import logs.logger
import scopes.heartbeatScope
import java.util.logging.Level

/**
 * Set sessionState before invoking; it is read once per call.
 */
internal class ProcessSessionStateAction(
    private val tracker: HeartbeatSessionTracker
) {

    var sessionState: Int = 0

    operator fun invoke() {
        val storage = tracker.storage
        val jobRef = tracker.heartbeatJob

        if (logger.enabled) {
            logger.logger.log(Level.FINE, "[Heartbeat] processSessionState: $sessionState")
        }

        // 102 stops the heartbeat
        if (sessionState == 102) {
            if (logger.enabled) {
                logger.logger.log(Level.CONFIG, "[Heartbeat] stop heartbeat")
            }
            // On 102 the time is saved before listeners run, so they see a gap near zero.
            jobRef.getAndSet(null)?.cancel()

            storage.saveHeartbeatTime(System.currentTimeMillis())
        }

        // Measured before the save below on 101/103, so listeners get the real gap since the last
        // heartbeat.
        val timeSinceHeartbeat = tracker.getTimeSinceHeartbeat()
        tracker.listeners.forEach { listener ->
            listener.onSessionStateChanged(sessionState, timeSinceHeartbeat)
        }

        // 101 and 103 start the heartbeat
        if (sessionState == 101 || sessionState == 103) {
            if (logger.enabled) {
                logger.logger.log(Level.CONFIG, "[Heartbeat] start heartbeat (${tracker.intervalMs} ms)")
            }
            // Other states only notify listeners, without touching the job or time.
            storage.saveHeartbeatTime(System.currentTimeMillis())

            val job = heartbeatScope.launch {
                StartHeartbeatAction(tracker)()
            }

            // Stores the job only if the slot is empty; the loop exits when another job already
            // holds it, and the new job is then cancelled.
            while (!jobRef.compareAndSet(null, job) && jobRef.get() == null) {
                // Retry only while the reference was cleared concurrently
            }
            if (jobRef.get() !== job) {
                job.cancel()
            }
        }
    }
}
