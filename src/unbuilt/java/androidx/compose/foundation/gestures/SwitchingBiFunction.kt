/*
 * Kind 0 forwards a saver call to AnchoredDraggableState.d; any other kind returns whether both
 * arguments are equal, with two nulls counting as equal.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.saveable.SaverScope

class SwitchingBiFunction(val kind: Int) :  Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> AnchoredDraggableState.d(p1 as SaverScope, p2 as AnchoredDraggableState<Any?>)
        else -> p1 == p2
    }
}
