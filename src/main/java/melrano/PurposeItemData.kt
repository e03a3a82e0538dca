/*
 * A mutable row for one purpose. The view model and adapter change isExpanded, isSelected and
 * legIntSelected in place. equals and hashCode compare all five fields, so the same row before and
 * after a change counts as different. stableId depends only on type 3 and the purpose id, so it
 * stays fixed.
 */
package melrano

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import java.util.Objects
import iab.ExpandableItem as Expandable
import iab.IabItem as AdPrefsItem

class PurposeItemData(
    override var isExpanded: Boolean,
    var isSelected: Boolean,
    val legIntAvailable: Boolean,
    var legIntSelected: Boolean,
    val purposeData: PurposeData
) : AdPrefsItem(3),
    Expandable {

    /**
     * Leaves out the mutable fields, so the id does not change when the row is toggled or
     * expanded.
     */
    override fun stableId(): Int = Objects.hash(3, purposeData.id)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeItemData) return false
        if (isExpanded != other.isExpanded) return false
        if (isSelected != other.isSelected) return false
        if (legIntAvailable != other.legIntAvailable) return false
        if (legIntSelected != other.legIntSelected) return false
        if (purposeData != other.purposeData) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isExpanded.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + legIntAvailable.hashCode()
        result = 31 * result + legIntSelected.hashCode()
        result = 31 * result + purposeData.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurposeItemData(isExpanded=$isExpanded, isSelected=$isSelected, legIntAvailable=$legIntAvailable, legIntSelected=$legIntSelected, purposeData=$purposeData)"
    }


}
