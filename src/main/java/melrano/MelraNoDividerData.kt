/*
 * Supplies one shared divider item, created with view type 7.
 */
package melrano

import iab.IabItem

internal class MelraNoDividerData(viewType: Int) : IabItem(viewType) {

    companion object {
        private const val VIEW_TYPE = 7

        val DIVIDER = MelraNoDividerData(VIEW_TYPE)
    }
}
