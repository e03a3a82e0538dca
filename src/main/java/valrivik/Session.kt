package valrivik

/**
 * Sealed, so implementations can only come from this module.
 */
public sealed interface Session {

    /**
     * Id of the session
     */
    public val id: Int

    /**
     * The current state of the session
     */
    public val state: SessionState

    /**
     * Whether this session is enabled
     */
    public val isEnabled: Boolean

}
