/*
 * Every change to one container's protection goes through dispatch. It updates the state flow, or
 * turns a click the ad did not take into an event on the shared flow. Showing the banner stamps
 * the current time. A later click's event then carries how long the banner had been visible: whole
 * seconds as text for a zone click, milliseconds for a container misclick. Each click is also
 * logged with the app, its version and the session id when the log channel is on.
 */
package ccprotect

import banner.BannerClickIssue
import banner.CCProtectionEvent
import com.lorrafen.lifecycle.session.SessionTracker
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import protectconfig.ProtectConfig
import protectlog.ProtectLog

/**
 * The click protection of one banner container: its state (visible, with an ad) and the clicks the
 * ad did not take, reported from the moment the banner showed.
 */
class CCProtectStore(
    initial: CCProtectState,
    val config: ProtectConfig,
    private val appInfo: CCProtectAppInfo,
    private val sessionTracker: SessionTracker,
) {
    private val mutableState = MutableStateFlow(initial)
    /**
     * With no collector, an event is not kept. With collectors, tryEmit fails and the event is
     * lost once 16 events wait undelivered.
     */
    private val mutableEvents = MutableSharedFlow<CCProtectionEvent>(extraBufferCapacity = 16)

    val state: StateFlow<CCProtectState> = mutableState
    val events: SharedFlow<CCProtectionEvent> = mutableEvents

    fun dispatch(action: CCProtectAction) {
        when (action) {
            is CCProtectAction.SetVisible -> mutableState.update {
                // Setting the same visibility again keeps the state as it is, so shownAt stays at
                // the first show. Hiding keeps the old shownAt.
                if (it.visible == action.visible) it
                else it.copy(visible = action.visible, shownAt = if (action.visible) System.currentTimeMillis() else it.shownAt)
            }
            CCProtectAction.AdPlaced -> mutableState.update { it.copy(hasAd = true) }
            is CCProtectAction.Click -> {
                val state = mutableState.value
                // A click while the banner is hidden reports nothing and logs nothing.
                if (!state.visible) return
                val timeMs = System.currentTimeMillis() - state.shownAt
                val event = when (action.issue) {
                    // The seconds are cut down by integer division: 2,500 ms after showing gives
                    // "2".
                    BannerClickIssue.ZONE -> CCProtectionEvent.CCProtectionClickEvent(action.issue, (timeMs / 1000).toString())
                    BannerClickIssue.CONTAINER -> CCProtectionEvent.MisclickEvent(timeMs)
                }
                val log = ProtectLog.channel
                // Checking the channel first skips building the message when logging is off.
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[CC_PROTECT] ${appInfo.appId} ${appInfo.versionName}, session ${sessionTracker.session.id}: ${action.issue}")
                }
                // tryEmit never suspends, so dispatch can be called from plain, non-coroutine
                // code.
                mutableEvents.tryEmit(event)
            }
        }
    }
}
