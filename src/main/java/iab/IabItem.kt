package iab

/**
 * One row of the ad preferences list; [viewType] picks the row's layout and holder.
 */
abstract class IabItem(val viewType: Int) {

    /** The row's id for the list; the same for a row whose state changes. */
    open fun stableId(): Int = viewType
}

/** A row that opens and closes to show its details. */
interface ExpandableItem {
    var isExpanded: Boolean
}
