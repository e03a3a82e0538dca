/*
 * Keeps a numeric session id and a published session state, driven by heartbeat state codes and by
 * Adjust attribution. On its first start on this storage, it seeds the id from Adjust or from the
 * session count and then registers itself as a heartbeat listener. If storage is not yet marked as
 * synced with Adjust, it disables itself and waits for an Adjust or no-consent attribution, which
 * SyncWithAdjustAction then applies. While disabled, only forced setState calls take effect.
 */
package valrivik

import androidx.core.content.edit
import attribution.AdjustAttribution
import attribution.AdjustAttributionProvider
import com.lorrafen.analytics.event.Event
import config.AdjustSynchronizer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logs.logger
import scopes.adjustSyncScope
import scopes.heartbeatScope
import session.SessionConfig
import tracking.EventTracker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

/**
 * Class that tracks session id that is synced with Adjust.
 *
 * Based on heartbeat time and the Adjust attribution we generate
 * a session id that is sent to analytics.
 */
internal class NewSessionTracker(
    config: SessionConfig,
    heartbeat: HeartbeatSessionTracker,
    adjustProvider: AdjustAttributionProvider,
    val storage: SessionStorage,
    val eventTracker: EventTracker
) : SessionTracker, SessionStateListener {

    companion object {
        /**
         * A gap of more than this many milliseconds between heartbeats starts a new session id.
         */
        private const val SESSION_END_DELAY = (30 * 60 * 1000L) // 30 min
    }

    /**
     * Starts as MERGED with the stored id, before the init block can change it. It is declared
     * above init because init calls setState.
     */
    private val sessionState: MutableStateFlow<Session> = MutableStateFlow(
        SessionSnapshot(storage.sessionId, SessionState.MERGED, true)
    )

    override val sessionFlow: StateFlow<Session>
        get() = sessionState.asStateFlow()

    override val session: Session
        get() = sessionState.value

    /**
     * A 30000 ms request keeps the heartbeat at 30 s, the top of the allowed range.
     */
    override fun getIntervalMs(): Long = 30000L

    /**
     * Code 102 schedules the end of the session. Codes 101 and 103 resume the session, either
     * merging with it or starting a new one, depending on the time since the last heartbeat.
     */
    override fun onSessionStateChanged(sessionState: Int, timeSinceHeartbeat: Long) {
        when (sessionState) {
            // 102 stops the heartbeat
            102 -> {
                setState(SessionState.MAY_STOP)
                // The session becomes STOPPED only if no 101 or 103 cancels this job within 30
                // minutes.
                val job = heartbeatScope.launch {
                    if (logger.enabled) {
                        logger.logger.log(
                            Level.CONFIG,
                            "[NewSession] schedule end of session in $SESSION_END_DELAY ms"
                        )
                    }
                    delay(SESSION_END_DELAY)
                    setState(SessionState.STOPPED)
                }

                // Stores the job only if none is pending; an existing pending job keeps the slot and
                // the new one is cancelled.
                while (!syncJob.compareAndSet(null, job) && syncJob.get() == null) {
                    // Retry only while the reference was cleared concurrently
                }
                // Keeps the earlier pending deadline, so a second 102 does not push the end of the
                // session back.
                if (syncJob.get() !== job) job.cancel()
            }
            101,
            103 -> {
                // Cancels any pending end-of-session job so it cannot mark a resumed session
                // STOPPED.
                syncJob.getAndSet(null)?.cancel()

                // Example: a gap of 2,700,000 ms is more than 1,800,000, so id 7 becomes 8 and the
                // state is STARTED. A gap of 600,000 ms gives MERGED with id 7.
                if (isNewSession(timeSinceHeartbeat)) {
                    storage.sessionId = storage.sessionId + 1
                    setState(SessionState.STARTED)
                } else {
                    setState(SessionState.MERGED)
                }
            }
        }
    }

    /**
     * Holds the pending end-of-session job, if any. It must stay declared above init, because
     * addListener in init can call onSessionStateChanged, and a field declared later would still
     * be null then.
     */
    private val syncJob = AtomicReference<Job>()

    /**
     * SyncWithAdjustAction calls stopListening on this once sync is done. If it is null, nothing
     * is stopped.
     */
    var adjustSync: AdjustSynchronizer? = null

    private fun isNewSession(timeSinceHeartbeat: Long): Boolean {
        // The check is strict, so exactly 1,800,000 ms still counts as the same session.
        val result = timeSinceHeartbeat > SESSION_END_DELAY
        if (result) {
            if (logger.enabled) {
                logger.logger.log(
                    Level.FINE,
                    "[NewSession] new session. $timeSinceHeartbeat > $SESSION_END_DELAY"
                )
            }
        }
        return result
    }

    /**
     * Is false while waiting for Adjust sync. Snapshots built then report id 0.
     */
    val enabled: AtomicBoolean = AtomicBoolean(true)

    init {
        val preferences = storage.preferences
        val currentAttribution = adjustProvider.attributionFlow.value

        // Seeds the session id only while the storage's first-start flag is null.
        if (storage.getFirstStartFlag() == null) {
            val sessionCount = config.sessionInfo.sessionCount
            preferences.edit {
                // Example: a session count of 1 stores true, and 3 stores false.
                putBoolean("session_ns_from_first_start", sessionCount <= 1)
            }

            when (currentAttribution.source) {
                AdjustAttribution.Source.AdjustSdk -> {
                    // Adjust already supplied attribution, so its session count becomes the id.
                    storage.sessionId = currentAttribution.sessionCount
                    storage.clearFirstStartFlag()
                    if (logger.enabled) {
                        logger.logger.log(
                            Level.CONFIG,
                            "[NewSession] First init. Session id from Adjust: ${storage.sessionId}"
                        )
                    }
                }

                else -> {
                    // Falls back to the session count from the config.
                    storage.sessionId = sessionCount
                    if (storage.getFirstStartFlag() == true) {
                        storage.clearFirstStartFlag()
                    }
                    if (logger.enabled) {
                        logger.logger.log(
                            Level.CONFIG,
                            "[NewSession] First init. Session id from Session: ${storage.sessionId}"
                        )
                    }
                }
            }

            // Publishes the seeded id. The tracker is still enabled at this point, so the update
            // applies.
            setState(SessionState.MERGED)
        }

        if (enabled.get()) {
            // A stale heartbeat at startup ends the previous session before any state code
            // arrives.
            if (isNewSession(heartbeat.getTimeSinceHeartbeat())) {
                setState(SessionState.STOPPED)
            }
        }

        // Registering reports the current state at once, so a 101 or 103 here can already merge
        // the session or start a new one.
        heartbeat.addListener(this)

        val syncedWithAdjust = preferences.getBoolean("synced_with_adjust", false)

        if (!syncedWithAdjust) {
            if (logger.enabled) {
                logger.logger.log(
                    Level.CONFIG,
                    "[NewSession] Not synced with adjust. Reset session_ns (old: ${storage.sessionId})"
                )
            }
            // Disabling first makes heartbeat-driven updates be skipped until SyncWithAdjustAction
            // turns the tracker back on.
            enabled.set(false)
            // Forced while disabled: the snapshot reports id 0, but the event still carries the
            // stored id.
            setState(SessionState.STARTED, true)

            val action = SyncWithAdjustAction(this)
            // Only AdjustSdk and NoConsent attributions trigger sync, and an equal attribution
            // repeated in a row is skipped.
            adjustProvider
                    .attributionFlow
                    .filter { attribution ->
                        attribution.source == AdjustAttribution.Source.AdjustSdk ||
                                attribution.source == AdjustAttribution.Source.NoConsent
                    }
                .distinctUntilChanged()
                .onEach { attribution ->
                    action(attribution)
                }
                .launchIn(adjustSyncScope)
        }
    }

    /**
     * Applies the state only when enabled or forced. Because StateFlow drops an equal snapshot, a
     * repeated state is not re-emitted. Every applied STARTED still sends an ad_session_ns event
     * with the stored id.
     */
    fun setState(sessionState: SessionState, force: Boolean = false) {
        if (enabled.get() || force) {
            val newSession = SessionSnapshot(storage.sessionId, sessionState, enabled.get())
            if (logger.enabled) {
                logger.logger.log(Level.CONFIG, newSession.toString())
            }

            this.sessionState.value = newSession
            if (sessionState == SessionState.STARTED) {
                val builder = Event.Builder("ad_session_ns", false, false)
                builder.param(storage.sessionId, "session_ns")
                eventTracker.analytics.track(builder.build())
            }
        } else {
            if (logger.enabled) {
                logger.logger.log(Level.FINE, "[NewSession] Skip set state $sessionState: Disabled")
            }
        }
    }
}
