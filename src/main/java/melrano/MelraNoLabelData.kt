package melrano

import androidx.annotation.StringRes
import java.util.Objects
import iab.IabItem

internal data class MelraNoLabelData(
    @StringRes val labelResId: Int
) : IabItem(VIEW_TYPE) {

    /**
     * Computed once, so the same label resource always gives the same stable id.
     */
    private val labelHash = Objects.hash(VIEW_TYPE, labelResId)

    // Stable id built from the view type and the label resource
    override fun stableId(): Int = labelHash

    companion object {
        private const val VIEW_TYPE = 2
    }
}
