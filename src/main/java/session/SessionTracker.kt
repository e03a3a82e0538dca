package session

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import com.lorrafen.lifecycle.session.SessionTracker as LifecycleSessions

enum class SessionEvent {
    SessionStart
}

/** The app's sessions as the consent flow reads them. */
class SessionTracker(private val sessions: LifecycleSessions) {

    /** A start for the current session, then for each new one. */
    fun state(): Flow<SessionEvent> = sessions.asObservable().asFlow().map { SessionEvent.SessionStart }

    /** How long a start check may take before it completes anyway. */
    suspend fun awaitStartCheckTimeout() = delay(START_CHECK_TIMEOUT_MS)

    private companion object {
        const val START_CHECK_TIMEOUT_MS = 10_000L
    }
}
