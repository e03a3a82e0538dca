/*
 * Adds up foreground time for the app and for the current session and writes the totals through
 * TimeTrackerSettings. It registers itself with the heartbeat tracker, whose state codes arrive in
 * onSessionStateChanged. Entering the foreground records a start time and adds the gap measured
 * from the heartbeat. Leaving adds the time since stateFlow's startMs. stateFlow holds the
 * in-memory foreground flag and start time that these handlers share, while onEvent turns tracking
 * on or off through the "enabled" preference and the listener registration.
 */
package app.timetracking

import androidx.core.content.edit
import appscope.mainScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Loggers
import valrivik.HeartbeatSessionTracker
import valrivik.NewSessionTracker
import valrivik.SessionStateListener
import app.timetracker.TimeTrackerSettings
import java.util.logging.Level

class TimeTrackerImpl(
    val sessionTracker: NewSessionTracker,
    val heartbeat: HeartbeatSessionTracker,
    val settings: TimeTrackerSettings
): TimeTracker, SessionStateListener {

    /**
     * Starts with startMs of -1, but the 102 branch reads startMs only while isForeground is true,
     * so this placeholder is never subtracted.
     */
    val stateFlow = MutableStateFlow(
        ForegroundState(startMs = -1, isForeground = false)
    )

    var trackingJob: Job

    /**
     * The listener and the "enabled" flag are set only when settings report tracking as enabled,
     * but trackTime is launched on mainScope in every case.
     */
    init {
        if (settings.isEnabled) {
            val logger = Loggers.logger
            val level = Level.FINE
            if (logger.enabled) {
                logger.delegate.log(level, "[TimeTrackerImpl] tracker started on init")
            }
            val editor = settings.preferences.edit()
            editor.putBoolean("enabled", true)
            editor.apply()
            heartbeat.addListener(this)
        }
        trackingJob = mainScope.launch {
            trackTime()
        }
    }

    /**
     * Each stateFlow emission becomes a fresh read of settings.timeTrackerState; the
     * ForegroundState value itself is not passed on.
     */
    override val state: Flow<TimeTrackerState>
        get() = stateFlow.map { fgState: ForegroundState ->
            settings.timeTrackerState
        }

    override fun onEvent(event: TimeEvent) {
        val logger = Loggers.logger
        val level = Level.FINE
        if (logger.enabled) {
            logger.delegate.log(level, "[TimeTrackerImpl] dispatch: $event")
        }
        when (event) {
            TimeEvent.Start -> {
                val editor = settings.preferences.edit()
                editor.putBoolean("enabled", true)
                editor.apply()
                heartbeat.addListener(this)
                trackingJob = mainScope.launch {
                    trackTime()
                }
            }
            // Clears every entry in settings.preferences, which drops the "enabled" flag and all
            // stored times together, and leaves stateFlow not in the foreground with startMs 0.
            TimeEvent.Stop -> {
                heartbeat.listeners.remove(this)
                heartbeat.updateInterval()
                settings.preferences.edit { clear() }
                stateFlow.value = ForegroundState(startMs = 0L, isForeground = false)
            }
        }
    }

    override fun getIntervalMs(): Long = 30000

    override fun onSessionStateChanged(
        newState: Int,
        heartbeatTime: Long,
    ) {
        when (newState) {
            // session (re)started: add the time of the previous foreground stretch and mark foreground
            101,
            103 -> {
                val currentTime = System.currentTimeMillis()
                // A stored 0 means there is no recorded start, so nothing is added for a previous
                // stretch.
                val appTimeSessionStartTime = settings.preferences.getLong("session_became_foreground", 0L)
                val lastSessionDuration = if (appTimeSessionStartTime > 0L) {
                    // Take currentTime 100000, heartbeatTime 30000 and a stored start of 50000:
                    // this gives 20000 ms. A stored start of 80000 gives -10000, which is clamped
                    // to 0 below.
                    val lastSessionDuration = currentTime - heartbeatTime - appTimeSessionStartTime

                    val nonNegativeLastSessionDuration = if (lastSessionDuration < 0L) {
                        0L
                    } else {
                        lastSessionDuration
                    }

                    val logger = Loggers.logger
                    val level = Level.FINE
                    if (logger.enabled) {
                        logger.delegate.log(
                            level,
                            "[TimeTrackerImpl] last session duration based on " +
                                    "heartbeat and appTimeSessionStartTime: "
                                    + "$nonNegativeLastSessionDuration ms"
                        )
                    }
                    nonNegativeLastSessionDuration
                } else {
                    0L
                }

                settings.saveAppTime(
                    appTimeSessionStartTime = currentTime,
                    durationMs = settings.appTime + lastSessionDuration
                )

                val session = sessionTracker.getSession()
                if (session.isEnabled) {
                    // Time carries over only while the session id equals the stored sessionNsId; a
                    // different id restarts its count at 0 under that new id.
                    val duration = if (session.id == settings.sessionNsId) {
                        settings.sessionTime + lastSessionDuration
                    } else {
                        0L
                    }
                    settings.saveSession(session.id, duration)
                }

                stateFlow.update {
                    ForegroundState(
                        startMs = currentTime,
                        isForeground = true
                    )
                }
            }

            // app left the foreground: add the elapsed foreground time
            102 -> {
                val value = stateFlow.value
                // The elapsed time comes from stateFlow's startMs, not the preference. With
                // startMs 40000 and a current time of 55000, 15000 ms is added; a clock that moved
                // backwards adds 0.
                val durationMs = if (value.isForeground) {
                    val duration = System.currentTimeMillis() - value.startMs
                    if (duration < 0L) 0L else duration
                } else {
                    0L
                }

                stateFlow.update { state ->
                    ForegroundState(state.startMs, isForeground = false)
                }

                val newAppTime = settings.appTime + durationMs
                settings.saveAppTime(0L, newAppTime)

                // Unlike the 101/103 branch, this saves under the stored sessionNsId rather than
                // the current session's id.
                val session = sessionTracker.getSession()
                if(session.isEnabled) {
                    val newSessionTime = settings.sessionTime + durationMs
                    settings.saveSession(settings.sessionNsId, newSessionTime)
                }
            }

            // stop counting foreground time without saving it
            104 -> {
                // Only the in-memory flag changes, so a following 102 sees isForeground false and
                // adds nothing.
                stateFlow.update { state ->
                    ForegroundState(state.startMs, isForeground = false)
                }
            }
        }
    }
}
