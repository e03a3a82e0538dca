/*
 * Key selector for distinctBy that maps a campaign to its id.
 */
package campaigns

import yl.CampaignBase

internal class CampaignIdMapper : Function1<CampaignBase, String> {
    override fun invoke(it: CampaignBase): String {
        return it.id
    }
}
