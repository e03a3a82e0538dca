/*
 * Compares by mode: mode 0 forwards a captured ScrollableNode and two Floats to ScrollableNode.d,
 * and other modes decide whether two ConsentState values count as the same for a SyncController.
 */
package androidx.compose.foundation.gestures

import state.ConsentState
import app.consent.sync.SyncController

class ScrollableNodeCompareLambda(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (this.mode) {
        0 -> ScrollableNode.d(
            target as ScrollableNode,
            p1 as Float,
            p2 as Float
        )

        else -> {
            val controller = target as SyncController
            val oldState = p1 as ConsentState
            val newState = p2 as ConsentState
            // Equal states still count as changed while a forced update is pending.
            val same = oldState == newState && !(controller.settings.forceUpdate().get() as Boolean)
            // For example, equal states with forceUpdate false give true. Different states give
            // false without reading the setting, because && stops at the first false operand.
            same
        }
    }
}
