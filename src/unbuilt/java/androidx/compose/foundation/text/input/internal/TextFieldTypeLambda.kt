/*
 * Returns a value on demand, chosen by kind. Kind 2 reads e: null gives null, empty gives "".
 * Otherwise it returns the text of g between the first ':' after the start offset and the first
 * '@' in g. Any other kind returns the classifier of the first KType in a list, and throws for an
 * empty list.
 */
package androidx.compose.foundation.text.input.internal

import com.chartboost.sdk.impl.jf_2
import kotlin.reflect.KType

class TextFieldTypeLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> TextFieldDecoratorModifierNode.a(target as TextFieldDecoratorModifierNode)
        1 -> jf_2.a(target as com.chartboost.sdk.impl.m1_2)
        2 -> {
            val url = (target as r00.r0_2)
            val urlString = url.g
            val password = url.e

            if (password == null) {
                null
            } else {
                if (password.length == 0) {
                    ""
                } else {
                    val start = url.i.b.length + 3
                    val colonIndex = urlString.indexOf(':', start)
                    val atIndex = urlString.indexOf('@')
                    urlString.substring(colonIndex + 1, atIndex)
                }
            }
        }
        else -> run {
            val list = (target as List<*>)
            val firstElement = list.get(0) as KType
            firstElement.classifier
        }
    }
}
