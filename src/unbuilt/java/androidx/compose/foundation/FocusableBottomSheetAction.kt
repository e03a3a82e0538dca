/*
 * Wraps one of two no-argument actions, chosen by mode, as a function value; state and node are
 * cast only when it is invoked, so a wrong type fails at call time.
 */
package androidx.compose.foundation

import androidx.compose.material.ModalBottomSheetKt
import androidx.compose.material.ModalBottomSheetState
import ga0.k0_2
import kotlin.jvm.internal.Ref

class FocusableBottomSheetAction(
    @JvmField val mode: Int,
    @JvmField val state: Any?,
    @JvmField val node: Any?
) : () -> Any? {
    override operator fun invoke(): Any? = when (this.mode) {
        0 -> FocusableNode.b(
            state as Ref.ObjectRef<*>,
            node as FocusableNode
        )

        else -> ModalBottomSheetKt.h(
            state as ModalBottomSheetState,
            node as k0_2
        )
    }
}
