package ads

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the consent lets ads run: off while the age gate blocks the player. */
class AdsController {
    private val mutableEnabled = MutableStateFlow(true)

    val enabled: StateFlow<Boolean> = mutableEnabled

    fun setEnabled(enabled: Boolean) {
        mutableEnabled.value = enabled
    }
}
