/*
 * Mode 0 passes a captured State and an Offset to Draggable2DKt.b; other modes react to a link
 * string in a ConsentListFragment. When the link maps to open_leg_int, each entry with legitimate
 * interest is expanded. Each group holding at least one such entry is expanded too, and the view
 * model then refreshes once.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consentui.ConsentEntryItem
import consentui.ConsentGroupItem
import consentui.ConsentListFragment

class LinkActionLambda(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (this.mode) {
        0 -> Draggable2DKt.b(
            target as State<*>,
            p1 as Offset
        )

        else -> {
            val fragment = target as ConsentListFragment
            val link = p1 as String
            val viewModel = fragment.viewModel
            val screenAction = LinkAction.fromString(link)
            // Any other action leaves the items untouched and skips the refresh.
            if (screenAction == LinkAction.ScreenAction.open_leg_int) {
                for (item in viewModel.items) {
                    if (item is ConsentEntryItem) {
                        if (item.hasLegitimateInterest) {
                            item.isExpanded = true
                        }
                    } else if (item is ConsentGroupItem) {
                        val matching =
                            ArrayList<Any?>()
                        for (entry in item.entries) {
                            // Each group entry is cast to ConsentEntryItem; an entry of another
                            // type throws ClassCastException.
                            if ((entry as ConsentEntryItem).hasLegitimateInterest) {
                                matching.add(entry)
                            }
                        }
                        val iterator = matching.iterator()
                        // changed becomes true on the first matching entry. For example, a group
                        // with three entries and one match expands that entry and the group, while
                        // a group with no matches keeps its own expanded state.
                        var changed = false
                        while (iterator.hasNext()) {
                            (iterator.next() as ConsentEntryItem).isExpanded = true
                            changed = true
                        }
                        if (changed) {
                            item.isExpanded = true
                        }
                    }
                }
                // refresh runs once after all items are updated, not once per item.
                viewModel.refresh()
            }
            Unit
        }
    }
}
