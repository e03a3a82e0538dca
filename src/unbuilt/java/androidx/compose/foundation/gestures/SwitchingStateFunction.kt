/*
 * Kind 0 forwards, kind 1 returns Unit, and any other kind is true for every Phase except
 * Phase.UNKNOWN.
 */
package androidx.compose.foundation.gestures

import phase.Phase

class SwitchingStateFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> AnchoredDraggableState.b(p1)
        1 -> Unit
        else -> p1 as Phase != Phase.UNKNOWN
    }
}
