package melrano

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import java.util.Objects
import iab.ExpandableItem
import iab.IabItem

internal data class FeatureItemData(
    override var isExpanded: Boolean = false,
    val featureData: PurposeData
) : IabItem(VIEW_TYPE), ExpandableItem {

    companion object {
        const val VIEW_TYPE = 6
    }

    /**
     * Built only from the feature id, so toggling isExpanded keeps the stable id unchanged.
     */
    private val featureHash = Objects.hash(VIEW_TYPE, featureData.id)

    // Stable id built from the view type and the feature id
    override fun stableId(): Int = featureHash
}
