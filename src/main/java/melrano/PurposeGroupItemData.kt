package melrano

import java.util.Objects
import iab.ExpandableItem
import iab.IabItem

internal data class PurposeGroupItemData(
    override var isExpanded: Boolean,
    var isSelected: Boolean?,
    val id: Int,
    val title: String,
    val description: String,
    val purposes: ArrayList<PurposeItemData>
) : IabItem(VIEW_TYPE), ExpandableItem {

    companion object {
        const val VIEW_TYPE = 4
    }

    /**
     * Depends only on the group id, so changes to expansion, selection or purposes never change
     * the stable id.
     */
    private val groupHash = Objects.hash(VIEW_TYPE, id)

    // Stable id built from the view type and the group id
    override fun stableId(): Int = groupHash
}
