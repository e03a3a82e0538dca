/*
 * Chooses by mode between passing a PointerType to AnchoredDraggableKt.b and labelling a semantics
 * node.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag

class CustomTimerSemanticsLambda(
    @JvmField val mode: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (this.mode) {
        0 -> AnchoredDraggableKt.b(p1 as PointerType)
        else -> {
            val receiver = p1 as SemanticsPropertyReceiver
            // The same string serves as content description and test tag, so UI tests can find the
            // node by that one name.
            receiver.contentDescription = "custom_timer_container"
            receiver.testTag = "custom_timer_container"
            Unit
        }
    }
}
