/*
 * Dispatches on mode. Mode 0 passes the argument to AnchoredDraggableState.c, and mode 1 casts it
 * to a SemanticsPropertyReceiver for BasicSecureTextFieldKt.b. Any other mode labels the node with
 * a fixed timer id.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.text.BasicSecureTextFieldKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag

class TimerSemanticsLambda(
    @JvmField val mode: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (this.mode) {
        0 -> AnchoredDraggableState.c(p1)
        1 -> BasicSecureTextFieldKt.b(p1 as SemanticsPropertyReceiver)
        else -> {
            val receiver = p1 as SemanticsPropertyReceiver
            // The id is used as both content description and test tag, and it differs from the
            // custom_timer_container label set in CustomTimerSemanticsLambda, so the two
            // containers can be told apart.
            receiver.contentDescription = "timer_container"
            receiver.testTag = "timer_container"
            Unit
        }
    }
}
