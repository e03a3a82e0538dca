/*
 * Saves the current time as the heartbeat after each interval, forever, until its coroutine is
 * cancelled. The interval is re-read on every pass.
 */
package valrivik

import kotlinx.coroutines.delay

internal class StartHeartbeatAction(
    private val tracker: HeartbeatSessionTracker
) {

    suspend operator fun invoke() {
        while (true) {
            delay(tracker.intervalMs)
            tracker.storage.saveHeartbeatTime(System.currentTimeMillis())
        }
    }
}
