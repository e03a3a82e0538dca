/*
 * Maps one argument through one of two branches chosen by mode: mode 0 delegates to
 * OverscrollKt.a, and any other mode only checks the argument's type.
 */
package androidx.compose.foundation

import androidx.compose.runtime.CompositionLocalAccessorScope
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2

class OverscrollLocalLambda(
    @JvmField val mode: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (this.mode) {
        0 -> OverscrollKt.a(p1 as CompositionLocalAccessorScope)
        else -> {
            // A wrong type throws ClassCastException here; otherwise the argument is ignored and
            // Unit is returned.
            p1 as a_2.a_3.c_2
            Unit
        }
    }
}
