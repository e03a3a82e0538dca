/*
 * Kinds 0 and 1 forward the argument to other helpers, and any other kind ignores it and returns
 * Unit.
 */
package androidx.compose.foundation.gestures

import com.chartboost.sdk.impl.ub_2
import com.chartboost.sdk.impl.xb_2

class SwitchingFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> AnchoredDraggableKt.c(p1)
        1 -> xb_2.i(p1 as ub_2)
        else -> Unit
    }
}
