/*
 * Handles the select-all click by flipping the header's state and logging the change. It writes
 * the new value to the cached consent of every purpose id and copies it onto each category, its
 * purposes and each standalone purpose item. It then republishes the items and calls
 * updateConsent(false).
 */
package melrano

import android.view.View

/**
 * Set consent value for all purposes at once.
 */
internal class ConsentToggleAllListener(
    private val viewModel: MelraNoViewModel,
    private val headerData: MelraNoHeaderData,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val melraNoCache = viewModel.melraNoCache
        // A null header state counts as unselected, so the first click selects all.
        val newSelectParam = when (headerData.isSelected) {
            true -> false
            false, null -> true
        }

        // Logged before any change, so oldValue is still the state from before the click.
        viewModel.logger.logSelectAllChanged(oldValue = headerData.isSelected, newValue = newSelectParam)

        //Update IAB adPreferences
        melraNoCache.purposeIds.forEach {
            melraNoCache.purposesConsent[it] = newSelectParam
        }

        //Update Ui-only items
        headerData.isSelected = newSelectParam
        val currentAdapterItems = viewModel.currentItems
        currentAdapterItems.filterIsInstance<PurposeGroupItemData>().forEach { category ->
            category.isSelected = newSelectParam
            category.purposes.forEach { purpose ->
                purpose.isSelected = newSelectParam
            }
        }
        currentAdapterItems.filterIsInstance<PurposeItemData>().forEach { vendor ->
            vendor.isSelected = newSelectParam
        }
        viewModel.publishItems()
        // A change: the vendors follow the purposes again.
        melraNoCache.updateConsent(false)
    }
}
