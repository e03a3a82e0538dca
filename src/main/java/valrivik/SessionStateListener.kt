/*
 * Lets a listener request a heartbeat interval and receive state codes with the time since the
 * last heartbeat.
 */
package valrivik

internal interface SessionStateListener {

    fun getIntervalMs(): Long

    fun onSessionStateChanged(
        sessionState: Int,
        timeSinceHeartbeat: Long
    )
}
