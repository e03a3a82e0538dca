/*
 * Function1 that dispatches on kind to one of three one-argument actions on target, casting both
 * target and argument per branch. The default branch passes a String to the TextReceiver's onText
 * and returns Unit.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.runtime.DisposableEffectScope

import textinput.TextReceiver

class p0_2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> a(target as androidx.compose.foundation.text.selection.SelectionManager, p1 as DisposableEffectScope)
        1 -> com.moloco.sdk.internal.publisher.n_2.a(target as com.moloco.sdk.internal.publisher.n_2, p1 as Long)
        else -> {
            (target as TextReceiver).onText(p1 as String)
            Unit
        }
    }
}
