/*
 * Returns a value picked by kind: kinds 0 and 1 pass target to a static helper, and other kinds
 * cut g from a '/' to the first '?' or '#'.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.material.BottomSheetState
import androidx.compose.ui.unit.Density

class TextFieldSupplierLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> TextFieldDecoratorModifierNode.r(target as TextFieldDecoratorModifierNode)
        1 -> BottomSheetState.b(target as Density)
        else -> run {
            val url = (target as r00.r0_2)
            val urlString = url.g
            // With i.b of length 5, the search starts at index 8, so any earlier '/' is skipped.
            val commaIndex = urlString.indexOf('/', url.i.b.length + 3)

            if (commaIndex == -1) {
                ""
            } else {
                // Without a '?' or '#', the rest of g is returned, keeping the leading '/'.
                val paramIndex = urlString.indexOfAny(charArrayOf('?', '#'), commaIndex)
                if (paramIndex == -1) urlString.substring(commaIndex)
                else urlString.substring(commaIndex, paramIndex)
            }
        }
    }
}
