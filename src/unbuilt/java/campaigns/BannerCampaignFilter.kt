/*
 * Ties the generic campaign filter to banner campaigns and adds no behavior of its own.
 */
package campaigns

import hm.CampaignRepository
import yl.BannerCampaign

internal class BannerCampaignFilter(repository: CampaignRepository<BannerCampaign>) : CampaignFilter<BannerCampaign>(repository)
