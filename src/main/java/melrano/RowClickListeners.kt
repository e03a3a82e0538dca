package melrano

import android.view.View
import iab.ExpandableItem

/** A tap on a row opens or closes it. */
internal open class ExpandClickListener(
    private val viewModel: MelraNoViewModel,
    private val item: ExpandableItem,
) : View.OnClickListener {
    override fun onClick(view: View) = viewModel.toggleExpanded(item)
}

internal class FeatureItemClickListener(viewModel: MelraNoViewModel, item: FeatureItemData) :
    ExpandClickListener(viewModel, item)

internal class PurposeGroupClickListener(viewModel: MelraNoViewModel, item: PurposeGroupItemData) :
    ExpandClickListener(viewModel, item)

internal class PurposeItemClickListener(viewModel: MelraNoViewModel, item: PurposeItemData) :
    ExpandClickListener(viewModel, item)

internal class SpecialPurposeItemClickListener(viewModel: MelraNoViewModel, item: SpecialPurposeItemData) :
    ExpandClickListener(viewModel, item)

/** "Learn more" on a purpose shows its details. */
internal class PurposeClickListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeItemData,
) : View.OnClickListener {
    override fun onClick(view: View) = viewModel.openPurposeDetails(item.purposeData)
}

/** "Learn more" on a special purpose shows its details. */
internal class SpecialPurposeClickListener(
    private val viewModel: MelraNoViewModel,
    private val item: SpecialPurposeItemData,
) : View.OnClickListener {
    override fun onClick(view: View) = viewModel.openPurposeDetails(item.purposeData)
}

/** "Learn more" on a feature shows its details. */
internal class FeatureClickListener(
    private val viewModel: MelraNoViewModel,
    private val item: FeatureItemData,
) : View.OnClickListener {
    override fun onClick(view: View) = viewModel.openPurposeDetails(item.featureData)
}

/** The footer's partners button: the list of all the partners. */
internal class SelectAllClickListener(private val viewModel: MelraNoViewModel) : View.OnClickListener {
    override fun onClick(view: View) = viewModel.openPartners()
}

/** The toolbar's back arrow: as the back button. */
internal class BackClickListener(private val fragment: AdPreferencesFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.viewModel.onBackPressed()
}
