/*
 * Passes a vendor checkbox toggle to the view model's togglePurpose for its item and ignores the
 * checked value the checkbox reports.
 */
package melrano

import android.widget.CompoundButton

/**
 * Listener for vendor checkbox toggle
 */
internal class VendorCheckedListener(
    private val viewModel: MelraNoViewModel,
    private val vendorItem: PurposeItemData,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(checkbox: CompoundButton, checked: Boolean) {
        viewModel.togglePurpose(vendorItem)
    }
}
