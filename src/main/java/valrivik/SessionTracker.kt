package valrivik

import kotlinx.coroutines.flow.StateFlow

/**
 * Tracker used to get current [Session] info
 */
public interface SessionTracker {

    /**
     * Actual session
     */
    public val session: Session

    /**
     * State flow of the current sessions
     */
    public val sessionFlow: StateFlow<Session>

}
