/*
 * Kind 0 forwards a drag-and-drop event to a static helper. Any other kind hands an Event to an
 * EventDispatcher on a coroutine.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.ui.draganddrop.DragAndDropEvent
import com.lorrafen.analytics.event.Event
import eventdispatch.EventDispatcher
import eventscope.EventScope
import kotlinx.coroutines.launch

class TextFieldEventLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> TextFieldDecoratorModifierNode.e(target as TextFieldDecoratorModifierNode, p1 as DragAndDropEvent)
        else -> {
            val p0 = target as EventDispatcher
            val value = p1 as Event

            // launch returns at once, so invoke yields Unit before sendEvent runs. A failure
            // inside sendEvent is handled by EventScope.scope, not seen by the caller.
            EventScope.scope.launch {
                p0.sendEvent(value)
            }
            Unit
        }
    }
}
