/*
 * Function object dispatching on kind: 0, 1 and 2 forward to SaversKt.L, to t2_2.c with a Context
 * and to b_2.a with a Uri. Any other kind treats the input as an a_2 builder. It registers five
 * entries named JsonPrimitive, JsonNull, JsonLiteral, JsonObject and JsonArray, each paired with
 * x30.l applied to its own factory.
 */
package androidx.compose.ui.text

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.p1
import com.chartboost.sdk.impl.t2_2
import com.chartboost.sdk.internal.clickthrough.b_2
import consent.l4_2
import v30.a_2

class DispatchHandler(
    // Selects which of the merged functions this instance runs.
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> SaversKt.L(o)
            1 -> t2_2.c(o as Context)
            2 -> b_2.a(o as Uri)
            else -> {
                // An input that is not an a_2 fails here, before any name is registered.
                val builder = o as a_2
                val primitiveFactory = tw.o0(1)
                a_2.a(builder, "JsonPrimitive", x30.l(primitiveFactory))
                val nullFactory = s2.b_2(1)
                a_2.a(builder, "JsonNull", x30.l(nullFactory))
                val literalFactory = l4_2(1)
                a_2.a(builder, "JsonLiteral", x30.l(literalFactory))
                val objectFactory = x30.j()
                a_2.a(builder, "JsonObject", x30.l(objectFactory))
                val arrayFactory = p1(1)
                a_2.a(builder, "JsonArray", x30.l(arrayFactory))
                Unit
            }
        }
    }
}
