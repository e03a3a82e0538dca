/*
 * Holds the heartbeat state that other code shares: the slot for the running heartbeat job, the
 * registered listeners and the tick interval. The interval is recomputed from all listeners each
 * time one is added. Registering a listener also reports the current session state and the time
 * since the last heartbeat saved in storage.
 */
package valrivik

import kotlinx.coroutines.Job
import session.SessionConfig
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicReference

internal class HeartbeatSessionTracker(
    val config: SessionConfig,
    val storage: SessionStorage
) {

    /**
     * Holds at most one running heartbeat job and is emptied when the heartbeat stops.
     */
    val heartbeatJob = AtomicReference<Job>()
    val listeners = CopyOnWriteArraySet<SessionStateListener>()

    /**
     * Stays at 30000 until the first listener is added.
     */
    var intervalMs: Long = 30000L

    fun addListener(listener: SessionStateListener) {
        listeners.add(listener)
        updateInterval()
        // The new listener gets the current state at once, so it does not have to wait for the
        // next state change.
        listener.onSessionStateChanged(config.sessionInfo.sessionState, getTimeSinceHeartbeat())
    }

    /**
     * Actual time since last heartbeat, restored from the storage
     */
    fun getTimeSinceHeartbeat(): Long {
        val preferences = storage.preferences
        val lastHeartbeatTime = preferences.getLong("heartbeat_time", 0)
        // With no saved heartbeat, the default 0 makes this roughly the whole epoch time, which is
        // far above the 30-minute session limit.
        return System.currentTimeMillis() - lastHeartbeatTime
    }

    private fun updateInterval() {
        // Shortest listener interval, kept within 5000..30000 ms
        val intervalMs = listeners
            .map { listener -> listener.getIntervalMs() }
            .minOrNull()
            ?.let { minIntervalMs -> minIntervalMs.coerceAtMost(30000L).coerceAtLeast(5000L) }
            ?: 30000L

        this.intervalMs = intervalMs
    }
}
