/*
 * Adds a top gap above rows whose view type is in the given set, except the first row.
 */
package lists

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the rows of [viewTypes] from the row above them. */
class SpacingDecoration(context: Context, private val viewTypes: Set<Int>) : RecyclerView.ItemDecoration() {

    /**
     * 8 dp in pixels, cut to a whole number: at density 2.75 this is 22 px.
     */
    private val spacing = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)
        // Position 0 gets no gap, and neither does a holder without an adapter position (-1).
        if (holder.itemViewType in viewTypes && holder.bindingAdapterPosition > 0) {
            outRect.top = spacing
        }
    }
}
