/*
 * Function1 with no target that applies one of three conversions to its argument by kind; any
 * other kind ignores the argument and returns Unit.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.q

class q2_2(
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> TextFieldSelectionManager.a(p1 as TextFieldValue)
        1 -> q(p1)
        2 -> androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl.a(p1 as android.content.Context)
        else -> Unit
    }
}
