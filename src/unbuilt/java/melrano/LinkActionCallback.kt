/*
 * Dispatches on kind. Kind 0 handles a link action for PurposeListAdapter. If the action parses to
 * open_leg_int, it expands every purpose with legitimate interest available, and every group
 * holding one. It then publishes the items once. Kind 1 passes its target and argument to G$b.a,
 * and the last branch passes them to Y5.a. Kind 2 acts only for a server region source. There it
 * calls silentReject when ads are non-personalized, otherwise updateIdentifiers.
 */
package melrano

import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.inmobi.media.Y5
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.`G$b`
import consent.ConsentManager
import org.json.JSONObject
import region.RegionSource

internal class LinkActionCallback(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            0 -> {
                val adapter = (this.target as PurposeListAdapter)
                val action = (p1 as String)
                val viewModel: PurposeListViewModel = adapter.viewModel
                // Any other action returns early and publishes nothing.
                if (LinkAction.parse(action) != LinkAction.ScreenAction.open_leg_int) {
                    return Unit
                }
                for (item in viewModel.currentItems) {
                    when (item) {
                        is PurposeGroupItemData -> {
                            // For example, a group with purposes p1, which has legitimate
                            // interest, and p2, which does not, expands p1 and the group and
                            // leaves p2 as it was. Nothing is ever collapsed here.
                            val legIntPurposes = item.purposes.filter { purpose -> purpose.legIntAvailable }
                            var changed = false
                            for (purpose in legIntPurposes) {
                                purpose.isExpanded = true
                                changed = true
                            }
                            if (changed) {
                                item.isExpanded = true
                            }
                        }

                        is PurposeItemData -> {
                            if (item.legIntAvailable) {
                                item.isExpanded = true
                            }
                        }
                    }
                }
                viewModel.publishItems()
                return Unit
            }

            1 -> return `G$b`.a(
                this.target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2,
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
            )

            2 -> {
                val consentManager = (this.target as ConsentManager)
                // Any region source other than SERVER returns without touching consent.
                if (consentManager.regionProvider.regionSource() != RegionSource.SERVER) {
                    return Unit
                }
                if (consentManager.isAdsNonPersonalized()) {
                    consentManager.silentReject()
                } else {
                    consentManager.updateIdentifiers()
                }
                return Unit
            }

            else -> return Y5.a(this.target as Y5, p1 as JSONObject)
        }
    }
}
