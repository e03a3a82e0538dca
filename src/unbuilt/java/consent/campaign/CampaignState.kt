/*
 * Three campaign states: cached campaign info, a clear request carrying config and protected
 * campaign names, or empty.
 */
package consent.campaign

import campaignconfig.CampaignConfig
import campaigninfo.CampaignInfo

internal sealed interface CampaignState {
    data class Cache(val campaignInfo: CampaignInfo) : CampaignState
    data class Clear(val config: CampaignConfig, val protectedCampaigns: Set<String>) :
        CampaignState

    object CampaignEmpty : CampaignState
}
