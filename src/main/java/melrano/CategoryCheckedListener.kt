/*
 * Flips a purpose category's selection, copies it into the cached consent of each purpose in the
 * group, recomputes the header state and then republishes the view model's items.
 */
package melrano

import android.widget.CompoundButton
import util.combine

/**
 * Listener for purpose category checkbox toggle
 */
internal class CategoryCheckedListener(
    private val viewModel: MelraNoViewModel,
    private val purposeGroup: PurposeGroupItemData,
) : CompoundButton.OnCheckedChangeListener {


    override fun onCheckedChanged(button: CompoundButton, selected: Boolean) {
        val melraNoCache = viewModel.melraNoCache
        // The new value comes from the group's stored state, not the checkbox argument; an unset
        // (null) group counts as unselected, so it becomes true.
        val newSelectValue = when (purposeGroup.isSelected) {
            true -> false
            false, null -> true
        }

        purposeGroup.purposes.forEach {
            melraNoCache.purposesConsent[it.purposeData.id] = newSelectValue
            it.isSelected = newSelectValue
        }

        //Update category item state
        purposeGroup.isSelected = newSelectValue
        // The current items must hold a header, or this cast throws.
        val headerItem = viewModel.currentItems.firstOrNull{it is MelraNoHeaderData}
            as MelraNoHeaderData
        val allIabSelected = melraNoCache.run {
            val ids = purposeIds
            val consent = purposesConsent
            ids.map { consent[it] }.combine()
        }
        headerItem.isSelected = allIabSelected

        viewModel.publishItems()
        // A change: the vendors follow the purposes again.
        melraNoCache.updateConsent(false)
    }
}
