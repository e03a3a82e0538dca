/*
 * Ties the generic campaign filter to consent campaigns and adds no behavior of its own.
 */
package campaigns

import hm.CampaignRepository
import yl.ConsentCampaign

internal class ConsentCampaignFilter(repository: CampaignRepository<ConsentCampaign>) : CampaignFilter<ConsentCampaign>(repository)
