/*
 * Holds two fixed values and takes a third per call. Kind 0 passes them to
 * HandwritingGestureApi34.a and any other kind to g0_2.a, always in the order first, second, call
 * argument.
 */
package androidx.compose.foundation.text.input.internal

import b30.g_2
import com.chartboost.sdk.impl.ob_2

/**
 * Unlike the sibling classes, kind is the first constructor parameter here, so positional
 * construction must put it before the two values.
 */
class TextFieldPairLambda(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            HandwritingGestureApi34.a(
                first as kotlin.jvm.internal.s0_2,
                second as kotlin.jvm.internal.s0_2,
                p1 as g_2
            )
        }

        else -> {
            com.chartboost.sdk.impl.g0_2.a(
                first as com.chartboost.sdk.impl.p1,
                second as com.chartboost.sdk.impl.g0_2,
                p1 as ob_2
            )
        }
    }
}
