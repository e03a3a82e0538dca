/*
 * Returns a value on demand, chosen by kind. Kinds 0 and 1 forward to static helpers. Kind 2
 * returns the text after the first '#' in g, or "" when there is none. Any other kind returns the
 * classifier of the first KType in a list.
 */
package androidx.compose.foundation.text.input.internal

import com.chartboost.sdk.impl.jf_2
import kotlin.reflect.KType

class TextFieldClassifierLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> TextFieldDecoratorModifierNode.p(target as TextFieldDecoratorModifierNode)
        1 -> jf_2.a(target as jf_2)
        2 -> {
            val url = (target as r00.r0_2)
            val urlString = url.g

            val hashIndex = urlString.indexOf('#')
            if (hashIndex == -1) {
                ""
            } else {
                // Only the first '#' splits the string, so "a#b#c" yields "b#c".
                urlString.substring(hashIndex + 1)
            }
        }
        else -> run {
            val list = (target as List<*>)
            // An empty list throws IndexOutOfBoundsException, and a first element that is not a
            // KType throws ClassCastException.
            val firstElement = list.get(0) as KType
            firstElement.classifier
        }
    }
}
