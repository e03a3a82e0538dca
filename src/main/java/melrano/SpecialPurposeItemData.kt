package melrano

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import iab.ExpandableItem
import iab.IabItem

/** A special purpose row: shown, never switched. */
internal data class SpecialPurposeItemData(
    val id: Int,
    val title: String,
    val description: String,
    val purposeData: PurposeData,
    override var isExpanded: Boolean = false,
) : IabItem(VIEW_TYPE), ExpandableItem {

    companion object {
        const val VIEW_TYPE = 5
    }

    // Stable id built from the view type and the special purpose id
    override fun stableId(): Int = java.util.Objects.hash(VIEW_TYPE, id)
}
