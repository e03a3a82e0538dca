package lists

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import iab.IabItem

/** A list of rows; each row's view type and id come from its item. */
abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<IabItem> = emptyList()
        private set

    /** Shows [items]; the view model changes rows in place, so every row is bound again. */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(items: List<IabItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemId(position: Int): Long = items[position].stableId().toLong()
}
