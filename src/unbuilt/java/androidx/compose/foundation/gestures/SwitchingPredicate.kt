/*
 * Kind 0 forwards to a helper, kind 1 tests for Stage.FINISH, and any other kind tests that a
 * pair's second value isn't Status.UNKNOWN.
 */
package androidx.compose.foundation.gestures

import stage.Stage

import status.Status

class SwitchingPredicate(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> AnchoredDraggableKt.a(p1 as Int?)
        1 -> p1 == Stage.FINISH
        else -> (p1 as Pair<*, *>).second != Status.UNKNOWN
    }
}
