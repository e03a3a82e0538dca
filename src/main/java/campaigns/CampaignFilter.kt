/*
 * Turns a nullable list of campaign DTOs into typed campaigns through the repository. A DTO whose
 * creation throws is skipped, and a warning is logged if the LanviTec module is enabled. Later
 * duplicates with the same id are dropped. Once any campaign has a weight, only campaigns with a
 * positive weight are kept. The companion picks RANDOM mode when any config has a weight and
 * CONSECUTIVE otherwise.
 */
package campaigns

import hm.CampaignRepository
import mm.PickMode
import lanvitec.LanviTecModule
import yl.CampaignBase
import app.promo.CampaignDto
import java.util.logging.Level

internal abstract class CampaignFilter<CampaignType : CampaignBase>(
    val repository: CampaignRepository<CampaignType>
) {

    public fun filterCampaigns(campaigns: List<CampaignDto>?): ArrayList<CampaignType> {
        // Set once any created campaign carries a weight.
        var isWeightMode = false
        // toList runs the whole sequence before the loop, so isWeightMode is settled before
        // filtering starts. Because onEach comes before distinctBy, a weighted duplicate that is
        // later dropped still turns the mode on.
        var allCampaigns = campaigns?.asSequence()
            ?.mapNotNull { dto ->
                runCatching { repository.create(dto) }
                    .onFailure { e ->
                        if (LanviTecModule.instance.isEnabled) {
                            LanviTecModule.instance.logger.log(
                                Level.WARNING,
                                "Campaign can't be created: \n\tid: ${dto.promoId}\n\treason: ${e.message}"
                            )
                        }
                    }
                    .getOrNull()
            }
            ?.onEach { if (it.weight != null) isWeightMode = true }
            ?.distinctBy(CampaignIdMapper())
            ?.toList()
            ?: emptyList()

        val filteredCampaigns = ArrayList<CampaignType>()

        for (campaign in allCampaigns) {
            // In weight mode, campaigns without a positive weight are dropped.
            if (isWeightMode && (campaign.weight ?: 0 <= 0)) {
                continue
            }

            filteredCampaigns.add(campaign)
        }

        return filteredCampaigns
    }

    companion object {

        fun pickMode(configs: ArrayList<CampaignBase>): PickMode {
            val hasWeight = configs.firstOrNull { it.weight != null } != null
            return if (hasWeight) {
                PickMode.RANDOM
            } else {
                PickMode.CONSECUTIVE
            }
        }
    }
}
