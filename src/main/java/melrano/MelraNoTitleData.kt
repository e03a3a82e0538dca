/*
 * Supplies one shared title item, created with view type 0.
 */
package melrano

import iab.IabItem

internal class MelraNoTitleData(viewType: Int) : IabItem(viewType) {

    companion object {
        private val VIEW_TYPE = 0

        val TITLE = MelraNoTitleData(VIEW_TYPE)
    }
}
