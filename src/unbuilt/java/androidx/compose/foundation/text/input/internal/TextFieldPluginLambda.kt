/*
 * Dispatches on kind with no captured state. Kind 0 forwards an ImeAction. Kind 1 passes the fixed
 * tag "custom_timer_container" with a semantics receiver. Any other kind reads p1.b as a z1_2,
 * wraps its a in a2_2$b with a null second argument, and passes that to p1.a together with
 * l00.i_2.a.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.ImeAction
import k00.`a2_2$b`
import k00.z1_2

class TextFieldPluginLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            LegacyTextInputMethodRequest.b(p0 as ImeAction)
        }
        1 -> {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.b_2.b(
                "custom_timer_container",
                p0 as SemanticsPropertyReceiver
            )
        }
        else -> {
            val p1 = p0 as l00.b_2<*>

            // The cast to z1_2 throws ClassCastException if p1.b holds any other type.
            val legacy = (p1.b as z1_2).a
            val modern = `a2_2$b`(legacy, null)

            p1.a(l00.i_2.a, modern)
            Unit
        }
    }
}
