/*
 * Tracks a timed launch window as a state flow that LaunchWindowCheck observes. The state starts
 * Idle. Each dispatch marks the window open at once and starts a timer coroutine in this scope
 * that closes the window after a delay set by the launch kind. Only the newest timer survives, so
 * repeated dispatches make the window close relative to the latest call.
 */
package consent.manager

import consentlog.LoggerHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.milliseconds

internal class LaunchWindowFeature : CoroutineScope {

    private object LaunchWindowExceptionHandler : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val log = LoggerHolder.logger
            if (log.isEnabled) {
                log.delegate.log(Level.SEVERE, "[LaunchWindowFeature] exception=${exception.message}", exception)
            }
        }
    }

    /**
     * SupervisorJob keeps one failed timer from cancelling the scope and any later timers. The
     * handler logs uncaught failures instead of passing them on.
     */
    private val context: CoroutineContext =
        SupervisorJob() + Dispatchers.Default + LaunchWindowExceptionHandler

    override val coroutineContext: CoroutineContext get() = context

    /**
     * Once the first dispatch happens, the state never returns to IdleState, because only dispatch
     * and its timer write it.
     */
    private val state = MutableStateFlow<LaunchWindowState>(LaunchWindowState.IdleState)

    val stateFlow: StateFlow<LaunchWindowState> = state

    private val pendingJob = AtomicReference<Job?>(null)

    fun dispatch(event: LaunchEvent) {
        val dispatchLog = LoggerHolder.logger
        if (dispatchLog.isEnabled) {
            dispatchLog.delegate.log(Level.CONFIG, "[LaunchWindowFeature] dispatch($event).")
        }
        val duration: Long = when (event) {
            LaunchEvent.ColdLaunch -> 3000L // 3 seconds
            LaunchEvent.HotLaunch -> 1000L // 1 second
        }

        // This is set before the timer starts, so observers see InsideWindowState straight away. A
        // second dispatch while the window is open keeps it InsideWindowState.
        state.value = LaunchWindowState.InsideWindowState

        val job = launch {
            val openLog = LoggerHolder.logger
            if (openLog.isEnabled) {
                openLog.delegate.log(Level.CONFIG, "[LaunchWindowFeature] open launch window($duration).")
            }

            delay(duration.milliseconds)

            val closeLog = LoggerHolder.logger
            if (closeLog.isEnabled) {
                closeLog.delegate.log(Level.CONFIG, "[LaunchWindowFeature] close launch window.")
            }

            state.value = LaunchWindowState.OutOfWindowState
        }

        // Swaps in the new timer and cancels the previous one, so an older timer can't close the
        // window early. Example: ColdLaunch at 0 ms and then HotLaunch at 500 ms closes the window
        // at 1500 ms, not 3000 ms.
        pendingJob.getAndSet(job)?.cancel()
    }

    sealed class LaunchWindowState {
        data object IdleState : LaunchWindowState() {
            override fun toString(): String {
                return "Idle"
            }
        }

        data object InsideWindowState : LaunchWindowState() {
            override fun toString(): String {
                return "InsideWindow"
            }
        }

        data object OutOfWindowState : LaunchWindowState() {
            override fun toString(): String {
                return "OutOfWindow"
            }
        }
    }

    sealed class LaunchEvent {
        data object ColdLaunch : LaunchEvent() {
            override fun toString(): String {
                return "ColdLaunch"
            }
        }

        data object HotLaunch : LaunchEvent() {
            override fun toString(): String {
                return "HotLaunch"
            }
        }
    }
}
