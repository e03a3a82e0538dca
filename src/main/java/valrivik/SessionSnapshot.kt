/*
 * Immutable Session value published by NewSessionTracker. Equality covers the raw id, the state
 * and the enabled flag, so a StateFlow skips an identical snapshot.
 */
package valrivik

internal class SessionSnapshot(
    private val sessionId: Int,
    override val state: SessionState,
    override val isEnabled: Boolean
) : Session {

    /**
     * Example: stored id 7 while disabled reports 0, yet equals still compares 7.
     */
    override val id: Int
        get() = if (isEnabled) sessionId else 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionSnapshot) return false

        if (sessionId != other.sessionId) return false
        if (state != other.state) return false
        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + isEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "[NewSession] id=$id state=${state.name} enabled=$isEnabled"
    }
}
