/*
 * Header list item with view type 1 and a nullable selection flag.
 */
package melrano

import iab.IabItem

internal data class MelraNoHeaderData(
    var isSelected: Boolean? = null
) : IabItem(VIEW_TYPE) {

    companion object {
        private const val VIEW_TYPE = 1
    }
}
