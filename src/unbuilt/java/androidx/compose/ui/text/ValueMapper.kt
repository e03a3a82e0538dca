/*
 * Function object dispatching on kind: 0, 1 and 2 forward to Savers_androidKt.f,
 * CreationExtrasKt.a and xb_2.n.
 */
package androidx.compose.ui.text

import androidx.lifecycle.viewmodel.CreationExtrasKt
import androidx.lifecycle.viewmodel.MutableCreationExtras
import ccpa.CcpaState
import com.chartboost.sdk.impl.ub_2
import com.chartboost.sdk.impl.xb_2

class ValueMapper(
    // Selects which of the merged functions this instance runs.
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> Savers_androidKt.f(o)
            1 -> CreationExtrasKt.a(o as MutableCreationExtras)
            2 -> xb_2.n(o as ub_2)
            else -> {
                val state = o as CcpaState
                state != CcpaState.UNKNOWN
            }
        }
    }
}
