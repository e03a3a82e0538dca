/*
 * The four session states: started, merged, may stop and stopped.
 */
package valrivik

public enum class SessionState {
    STARTED,
    MERGED,
    MAY_STOP,
    STOPPED
}
