package session

import com.lorrafen.lifecycle.session.SessionTracker

/**
 * What the session tracker knows of the current session, for the session-ns trackers.
 */
class SessionConfig(private val tracker: SessionTracker) {

    val sessionInfo: SessionInfo
        get() = tracker.session.let { SessionInfo(it.id, it.state) }

    class SessionInfo(val sessionCount: Int, val sessionState: Int)
}
