/*
 * Finishes the Adjust sync for NewSessionTracker. It forces the session through MAY_STOP and
 * STOPPED and adopts Adjust's session count when the SDK supplied one; with no consent, it keeps
 * the stored id. It then clears the first-start flag, re-enables the tracker and starts a new
 * session.
 */
package valrivik

import attribution.AdjustAttribution
import logs.logger
import java.util.logging.Level

internal class SyncWithAdjustAction(private val tracker: NewSessionTracker) {

    suspend operator fun invoke(event: AdjustAttribution) {
        // Forced, because the tracker stays disabled until enabled is set below.
        tracker.setState(SessionState.MAY_STOP, force = true)
        tracker.setState(SessionState.STOPPED, force = true)

        when (event.source) {
            AdjustAttribution.Source.AdjustSdk -> {
                if (logger.enabled) {
                    logger.logger.log(
                        Level.CONFIG,
                        "[NewSession] Got adjust session. Update session (new: ${event.sessionCount})"
                    )
                }
                tracker.storage.sessionId = event.sessionCount
            }
            else -> {
                if (logger.enabled) {
                    logger.logger.log(
                        Level.CONFIG,
                        "[NewSession] Adjust consent not granted. Proceed with old values"
                    )
                }
            }
        }

        tracker.storage.clearFirstStartFlag()

        tracker.enabled.set(true)
        // This STARTED also sends ad_session_ns with the id in storage, which is Adjust's count
        // when the SDK supplied one.
        tracker.setState(SessionState.STARTED, force = true)
        // Stops further Adjust listening, but only if a synchronizer was assigned.
        tracker.adjustSync?.stopListening()
    }
}
