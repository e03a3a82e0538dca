package lists

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import iab.ExpandableItem

/** A row that opens to show [dropdownContent]; [chevron] points down when it is open. */
abstract class BaseItemViewHolder<T : ExpandableItem, VM>(root: View) : RecyclerView.ViewHolder(root) {

    abstract val dropdownContent: View

    abstract val chevron: ImageView

    fun bindItem(item: T) {
        dropdownContent.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        chevron.rotation = if (item.isExpanded) 180f else 0f
    }
}
