/*
 * A function object keyed by a type code. Code 0 forwards a Boolean to
 * FacebookFragment.applyTesting. Any other code gives a semantics receiver one shared label.
 */
package ads.mediation.loader

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import com.lorrafen.ads.fragmentation.FacebookFragment

internal class SemanticsLabelLambda(val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> return FacebookFragment.applyTesting(p1 as Boolean)
            else -> {
                val label = "rewarded_countdown_timer"
                (p1 as SemanticsPropertyReceiver).let { receiver ->
                    receiver.contentDescription = label
                    // The same string serves as both the accessibility description and the test
                    // tag.
                    receiver.testTag = label
                }
                return Unit
            }
        }
    }
}
