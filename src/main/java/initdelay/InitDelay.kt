/*
 * Holds a state that turns Delayed when a config with a positive delay arrives and goes back to
 * Passed once that many seconds pass, with the timer running in the given scope.
 */
package initdelay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

enum class InitDelayStatus {
    Delayed,
    Passed
}

data class InitDelayState(val status: InitDelayStatus)

sealed interface InitDelayEvent {
    /** The config's delay after the start, in seconds. */
    data class ConfigUpdate(val config: Int) : InitDelayEvent
}

/**
 * Keeps interstitials back for the config's first seconds after the ads start.
 */
class InitDelayController(private val scope: CoroutineScope) {

    /**
     * Starts Passed, so nothing is held back before a config arrives.
     */
    private val mutableState = MutableStateFlow(InitDelayState(InitDelayStatus.Passed))
    private var timer: Job? = null

    val state: StateFlow<InitDelayState> = mutableState

    fun handle(event: InitDelayEvent) {
        when (event) {
            is InitDelayEvent.ConfigUpdate -> if (event.config > 0 && timer == null) {
                mutableState.value = InitDelayState(InitDelayStatus.Delayed)
                timer = scope.launch {
                    delay(event.config * 1000L)
                    mutableState.value = InitDelayState(InitDelayStatus.Passed)
                }
            }
        }
    }
}
