/*
 * Ties the generic campaign filter to popup campaigns and adds no behavior of its own.
 */
package campaigns

import hm.CampaignRepository
import yl.PopupCampaign

internal class PopupCampaignFilter(repository: CampaignRepository<PopupCampaign>) : CampaignFilter<PopupCampaign>(repository)
