/*
 * Shows a list of PurposeItemData rows, each in an eb_consent_purpose_item layout.
 * onCreateViewHolder looks up each view by id and builds the binding by hand, failing with the
 * name of the first missing view. onBindViewHolder writes the item's state into the views and
 * wires them back to the view model. The main switch calls togglePurpose, the legitimate interest
 * switch writes into the item and the cache's legIntPurposesConsent, the learn-more link opens
 * purpose details, and a tap on the row toggles expansion.
 */
package melrano

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrafen.jigsaw.puzzles.R
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrafen.consent2.databinding.EbConsentPurposeItemBinding
import iab.ExpandableItem
import lists.BaseItemViewHolder

internal class PurposeAdapter(
    var items: List<PurposeItemData>,
    val viewModel: MelraNoViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Ids come from the purpose id, so every item's purpose id must differ from the others.
        setHasStableIds(true)
    }

    override fun getItemViewType(position: Int): Int {
        // There is one view type, 3, the same type number PurposeItemData passes to its base
        // class.
        return 3
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].purposeData.id.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.eb_consent_purpose_item, parent, false)
        // missingId always holds the id being checked, so the exception names the first absent
        // view. Example: with no description view, it names R.id.description.
        var missingId = R.id.chevron
        val chevron = view.findViewById<ImageView>(R.id.chevron)
        if (chevron != null) {
            missingId = R.id.description
            val description = view.findViewById<TextView>(R.id.description)
            if (description != null) {
                missingId = R.id.descriptionLearnMore
                val descriptionLearnMore = view.findViewById<TextView>(R.id.descriptionLearnMore)
                if (descriptionLearnMore != null) {
                    missingId = R.id.dropdownContent
                    val dropdownContent = view.findViewById<ConstraintLayout>(R.id.dropdownContent)
                    if (dropdownContent != null) {
                        missingId = R.id.dropdownContentBarrier
                        // The barrier is only checked for presence and is not passed to the
                        // binding. recycler is the one view passed without a check.
                        if (view.findViewById<Barrier>(R.id.dropdownContentBarrier) != null) {
                            missingId = R.id.legIntSwitch
                            val legIntSwitch = view.findViewById<SwitchMaterial>(R.id.legIntSwitch)
                            if (legIntSwitch != null) {
                                missingId = R.id.legIntSwitchLabel
                                val legIntSwitchLabel =
                                    view.findViewById<TextView>(R.id.legIntSwitchLabel)
                                if (legIntSwitchLabel != null) {
                                    missingId = R.id.mainSwitch
                                    val mainSwitch =
                                        view.findViewById<SwitchMaterial>(R.id.mainSwitch)
                                    if (mainSwitch != null) {
                                        missingId = R.id.title
                                        val title = view.findViewById<TextView>(R.id.title)
                                        if (title != null) {
                                            // The root view must be a ConstraintLayout, or this
                                            // cast throws.
                                            val binding = EbConsentPurposeItemBinding(
                                                view as ConstraintLayout,
                                                chevron,
                                                description,
                                                descriptionLearnMore,
                                                dropdownContent,
                                                legIntSwitch,
                                                legIntSwitchLabel,
                                                mainSwitch,
                                                view.findViewById(R.id.recycler),
                                                title
                                            )
                                            return PurposeViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates PurposeViewHolder.
        holder as PurposeViewHolder
        val item = items[position]

        val purposeData = item.purposeData
        val binding = holder.binding
        val title = binding.title
        val legIntSwitchLabel = binding.legIntSwitchLabel
        val legIntSwitch = binding.legIntSwitch
        title.text = purposeData.name
        binding.description.text = purposeData.description
        val mainSwitch = binding.mainSwitch
        // The old listener is removed before setting isChecked. Otherwise binding a recycled
        // holder would fire the previous item's listener and toggle a purpose.
        mainSwitch.setOnCheckedChangeListener(null)
        mainSwitch.isChecked = item.isSelected
        // togglePurpose flips item.isSelected itself and ignores the checked value, so the switch
        // must match the item when bound.
        mainSwitch.setOnCheckedChangeListener { _, _ -> viewModel.togglePurpose(item) }
        if (item.legIntAvailable) {
            legIntSwitchLabel.visibility = View.VISIBLE
            legIntSwitch.visibility = View.VISIBLE
            legIntSwitch.setOnCheckedChangeListener(null)
            legIntSwitch.isChecked = item.legIntSelected
            legIntSwitch.setOnCheckedChangeListener { _, isChecked ->
                item.legIntSelected = isChecked
                viewModel.melraNoCache.legIntPurposesConsent.set(purposeData.id, isChecked)
            }
        } else {
            // GONE rather than hidden, so rows without a legitimate interest take no space for it.
            legIntSwitchLabel.visibility = View.GONE
            legIntSwitch.visibility = View.GONE
        }
        binding.descriptionLearnMore.setOnClickListener { viewModel.openPurposeDetails(purposeData) }
        holder.itemView.setOnClickListener { viewModel.toggleExpanded(item) }

        holder.bindItem(item)
    }

    /** One purpose of a group. */
    class PurposeViewHolder(
        val binding: EbConsentPurposeItemBinding
    ) : BaseItemViewHolder<ExpandableItem, MelraNoViewModel>(binding.root) {

        /**
         * These give the base holder the views it uses to show or hide the expanded part.
         */
        override val dropdownContent: View
            get() = binding.dropdownContent

        override val chevron: ImageView
            get() = binding.chevron
    }
}
