/*
 * Turns the consent list into rows by view type: 0 description, 1 select-all header, 2 label, 3
 * single purpose, 4 purpose group, 5 special purpose, 6 feature, 7 footer. onCreateViewHolder
 * inflates the layout for a type, and onBindViewHolder casts the item at that position to the
 * matching data class and binds it together with the shared view model. Every tap, switch change
 * and link click is sent back to that view model through listeners built on each bind. Expandable
 * rows extend BaseItemViewHolder, expose their dropdown and chevron views, and finish with
 * bindItem. Group rows reuse one nested PurposeAdapter per holder.
 */
package melrano

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorrafen.consent2.databinding.FeatureItemBinding
import com.lorrafen.consent2.databinding.FooterBinding
import com.lorrafen.consent2.databinding.LabelBinding
import com.lorrafen.consent2.databinding.EbConsentPurposeItemBinding as PurposeItemBinding
import com.lorrafen.consent2.databinding.SelectAllBinding
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.jigsaw.puzzles.R
import links.ClickableLinksText
import links.ClickableMovementMethod
import lists.BaseItemViewHolder
import lists.BaseListAdapter
import lists.SpacingDecoration
import resources.HtmlLink
import tracking.track

/**
 * The one view model is handed to every holder on bind and receives all row clicks and link
 * actions.
 */
internal class PurposeListAdapter(
    val viewModel: MelraNoViewModel,
) : BaseListAdapter() {

    /**
     * The type of a position must match its item's class, or the cast throws ClassCastException;
     * type 0 has no branch, because the description row gets its full content when it is created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> (holder as SelectAllViewHolder).bind(
                items[position] as MelraNoHeaderData,
                viewModel
            )

            2 -> (holder as LabelViewHolder).bind(
                items[position] as MelraNoLabelData
            )

            3 -> (holder as SinglePurposeViewHolder).bind(
                items[position] as PurposeItemData,
                viewModel
            )

            4 -> (holder as PurposeGroupViewHolder).bind(
                items[position] as PurposeGroupItemData,
                viewModel
            )

            5 -> (holder as SpecialPurposeViewHolder).bind(
                items[position] as SpecialPurposeItemData,
                viewModel
            )

            6 -> (holder as FeatureViewHolder).bind(
                items[position] as FeatureItemData,
                viewModel
            )

            7 -> (holder as FooterViewHolder).bind(viewModel)
        }
    }

    /**
     * Types 3, 4 and 5 share one purpose item layout and differ only in what bind shows or hides;
     * any type outside 0 to 7 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // The description text is built once per holder here, so it is not refreshed on later
            // binds.
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.eb_consent_ad_prefs_purposes_description,
                        parent,
                        false
                    ) as TextView
                // A TextView only passes taps to clickable spans when a movement method is set.
                view.movementMethod = ClickableMovementMethod.getInstance()
                val action = LinkAction.ScreenAction.open_leg_int.action
                // The one link fills the "#1" placeholder, so the description string must hold
                // "#1" for the link to appear.
                val links = arrayOf<HtmlLink>(HtmlLink.Action(R.string.eb_consent_ad_prefs_leg_int_link, action))
                val resourceProvider = viewModel.resourceProvider
                val text = resourceProvider.getString(R.string.eb_consent_ad_prefs_description)
                val link = links[0]
                // "#1" marks where the link goes; line breaks become <br> for the HTML parser
                val spanned: Spanned = HtmlCompat.fromHtml(
                    text.replace("#1", link.toHtml(resourceProvider)).replace("\n", "<br>"),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    null,
                    null
                )
                // Taps on action links are routed to viewModel.onLinkClicked with the action bound
                // above.
                view.text = ClickableLinksText(spanned) { action -> viewModel.onLinkClicked(action) }
                DescriptionViewHolder(view)
            }

            1 -> SelectAllViewHolder(
                SelectAllBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            2 -> LabelViewHolder(
                LabelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            // Same binding class as types 4 and 5; this holder hides the nested list and shows the
            // switch.
            3 -> SinglePurposeViewHolder(PurposeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false))

            4 -> PurposeGroupViewHolder(PurposeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            ))

            5 -> SpecialPurposeViewHolder(PurposeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false))

            6 -> FeatureViewHolder(
                FeatureItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            7 -> FooterViewHolder(
                FooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> throw NoWhenBranchMatchedException()
        }

    /**
     * Holds the fully built description view and needs no bind.
     */
    class DescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Expandable feature row; dropdownContent and chevron are exposed for the base holder.
     */
    class FeatureViewHolder(
        val binding: FeatureItemBinding
    ) : BaseItemViewHolder<FeatureItemData, MelraNoViewModel>(binding.root) {

        override val dropdownContent: View
            get() = binding.dropdownContent

        override val chevron: ImageView
            get() = binding.chevron

        /**
         * The learn-more view and the whole row get separate listeners, each built with the
         * current item.
         */
        fun bind(item: FeatureItemData, viewModel: MelraNoViewModel) {
            with(item.featureData) {
                binding.title.text = name
                binding.description.text = description
                binding.descriptionLearnMore.setOnClickListener(FeatureClickListener(viewModel, item))
            }
            itemView.setOnClickListener(FeatureItemClickListener(viewModel, item))
            itemView.track("Feature")
            // Runs after the row's own views are filled, letting the base holder apply its part of
            // the state.
            bindItem(item)
        }

    }

    class LabelViewHolder(
        val binding: LabelBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The label is a string resource id, resolved by setText.
         */
        fun bind(item: MelraNoLabelData) {
            binding.label.setText(item.labelResId)
        }

    }

    class FooterViewHolder(
        val binding: FooterBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(viewModel: MelraNoViewModel) {
            // The partners view is the only view the footer binds.
            binding.partners.setOnClickListener(SelectAllClickListener(viewModel))
        }

    }

    class SelectAllViewHolder(
        val binding: SelectAllBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * isSelected is a nullable Boolean compared with == true, so null and false both show the
         * "all on" text; only true shows "all off".
         */
        fun bind(item: MelraNoHeaderData, viewModel: MelraNoViewModel) {
            binding.consentToAllText.setText(
                if (item.isSelected == true) {
                    R.string.eb_consent_ad_prefs_all_off
                } else {
                    R.string.eb_consent_ad_prefs_all_on
                }
            )

            // Rebuilt on each bind so the listener sees the header state of that bind.
            binding.card.setOnClickListener(ConsentToggleAllListener(viewModel, item))
        }

    }

    class PurposeGroupViewHolder(
        val binding: PurposeItemBinding
    ) : BaseItemViewHolder<PurposeGroupItemData, MelraNoViewModel>(binding.root) {

        override val dropdownContent: View
            get() = binding.dropdownContent

        override val chevron: ImageView
            get() = binding.chevron

        fun bind(item: PurposeGroupItemData, viewModel: MelraNoViewModel) {

            val title: TextView = binding.title
            val description: TextView = binding.description
            val learnMore: TextView = binding.descriptionLearnMore
            val recycler: RecyclerView = binding.recycler

            title.text = item.title.trim()
            description.text = item.description

            // The listener is cleared before isChecked is set, so restoring the state during bind
            // does not call CategoryCheckedListener; a null isSelected shows the switch as off.
            with(binding.mainSwitch) {
                isVisible = true
                setOnCheckedChangeListener(null)
                isChecked = item.isSelected ?: false
                setOnCheckedChangeListener(CategoryCheckedListener(viewModel, item))
            }

            // Visibility of the description, learn-more and nested list is only set here, for
            // expanded groups.
            if (item.isExpanded) {
                description.isVisible = true
                learnMore.isVisible = false

                recycler.isVisible = true
                val groupItems = item.purposes
                // Layout manager, adapter and spacing decoration are set up only on a holder's
                // first expanded bind; adding the decoration on every bind would stack the
                // spacing.
                if (recycler.adapter == null) {
                    recycler.layoutManager =
                        LinearLayoutManager(recycler.context, RecyclerView.VERTICAL, false)
                    recycler.adapter = PurposeAdapter(groupItems, viewModel)
                    recycler.addItemDecoration(
                        SpacingDecoration(
                            recycler.context,
                            setOf(1, 3, 4, 5, 6)
                        )
                    )
                    (recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                } else {
                    (recycler.adapter as PurposeAdapter).apply {
                        items = groupItems
                        // The group may be another one, with another number of purposes.
                        notifyDataSetChanged()
                    }
                }
            }

            // Rebuilt on each bind, so a tap reports the group this holder currently shows.
            itemView.setOnClickListener(PurposeGroupClickListener(viewModel, item))
            itemView.track("PurposeGroup")
            bindItem(item)
        }

    }

    class SinglePurposeViewHolder(
        val binding: PurposeItemBinding
    ) : BaseItemViewHolder<PurposeItemData, MelraNoViewModel>(binding.root) {

        override val dropdownContent: View
            get() = binding.dropdownContent

        override val chevron: ImageView
            get() = binding.chevron

        fun bind(item: PurposeItemData, viewModel: MelraNoViewModel) {
            // no nested items
            val title: TextView = binding.title
            val description: TextView = binding.description
            val learnMore: TextView = binding.descriptionLearnMore
            val recycler: RecyclerView = binding.recycler

            title.text = item.purposeData.name.trim()
            description.text = item.purposeData.description

            // Unlike group rows, single purposes keep learn-more wired up and never show a nested
            // list.
            learnMore.setOnClickListener(PurposeClickListener(viewModel, item))

            // The shared layout's nested list is for groups only, so it is hidden here.
            recycler.isVisible = false

            with(binding.mainSwitch) {
                isVisible = true
                setOnCheckedChangeListener(null)
                // Here isSelected is non-null, unlike the group's; the listener is cleared first
                // so setting it does not fire VendorCheckedListener.
                isChecked = item.isSelected
                setOnCheckedChangeListener(VendorCheckedListener(viewModel, item))
            }

            itemView.setOnClickListener(PurposeItemClickListener(viewModel, item))
            itemView.track("SinglePurpose")
            bindItem(item)
        }

    }

    class SpecialPurposeViewHolder(
        val binding: PurposeItemBinding
    ) : BaseItemViewHolder<SpecialPurposeItemData, MelraNoViewModel>(binding.root) {

        override val dropdownContent: View
            get() = binding.dropdownContent

        override val chevron: ImageView
            get() = binding.chevron

        fun bind(item: SpecialPurposeItemData, viewModel: MelraNoViewModel) {
            // no nested items
            val title: TextView = binding.title
            val description: TextView = binding.description
            val learnMore: TextView = binding.descriptionLearnMore
            val recycler: RecyclerView = binding.recycler

            title.text = item.title.trim()
            description.text = item.description

            learnMore.setOnClickListener(SpecialPurposeClickListener(viewModel, item))

            // Special purposes have no switch to toggle, so only their learn-more and row taps are
            // wired up.
            with(binding.mainSwitch) {
                isVisible = false
            }

            // Hidden because this shared layout's nested list is used only by group rows.
            recycler.isVisible = false

            itemView.setOnClickListener(SpecialPurposeItemClickListener(viewModel, item))
            itemView.track("SpecialPurpose")
            bindItem(item)
        }

    }
}
