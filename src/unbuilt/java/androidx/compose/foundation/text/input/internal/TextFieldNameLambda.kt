/*
 * Returns a value on demand, chosen by kind; kinds 0–2 forward to static helpers. Any other kind
 * reads d: it returns null when d is null and "" when d is empty. Otherwise it cuts from g the
 * text that starts at the length of i.b plus 3 and runs to the first ':' or '@' from there.
 */
package androidx.compose.foundation.text.input.internal

import com.applovin.mediation.adapters.IronSourceMediationAdapterS
import com.chartboost.sdk.impl.jf_2

class TextFieldNameLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> TextFieldDecoratorModifierNode.z(target as TextFieldDecoratorModifierNode)
        1 -> IronSourceMediationAdapterS.n(target as IronSourceMediationAdapterS)
        2 -> jf_2.b(target as com.chartboost.sdk.impl.m1_2)
        else -> run {
            val url = (target as r00.r0_2)
            val urlString = url.g
            val user = url.d

            if (user == null) {
                null
            } else {
                if (user.length == 0) {
                    ""
                } else {
                    val start = url.i.b.length + 3
                    val end = urlString.indexOfAny(charArrayOf(':', '@'), start, false)
                    urlString.substring(start, end)
                }
            }
        }
    }
}
