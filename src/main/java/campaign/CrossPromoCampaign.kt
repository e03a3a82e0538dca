package campaign

import app.promo.CampaignDto
import app.promo.PlayableCampaignDto

import com.lorrafen.lanvitec.model.Campaign

import hm.CampaignRepository

import yl.CampaignBase

/**
 * A playable cross-promo campaign: the page at [campaignUrl], and the files it uses (common ones,
 * and ones for the portrait or landscape screen). Without `s_count` its impressions are not capped.
 */
class CrossPromoCampaign private constructor(dto: PlayableCampaignDto) : Campaign(), CampaignBase {

    val campaignUrl: String = dto.campaignUrl.orEmpty()
    val commonResources: List<String> = dto.resources?.commonCacheUrls.orEmpty()
    val portraitResources: List<String> = dto.resources?.portraitCacheUrls.orEmpty()
    val landscapeResources: List<String> = dto.resources?.landscapeCacheUrls.orEmpty()
    private val weight: Int? = dto.weight

    /** What the ad reports as its creative. */
    val creativeId: String
        get() = id

    init {
        type = dto.promoType.orEmpty()
        id = dto.promoId.orEmpty()
        start = dto.start ?: 0
        interval = dto.interval ?: 0
        count = dto.count ?: Int.MAX_VALUE
        appPackageName = dto.appPackageName.orEmpty()
        clickUrl = dto.clickUrl.orEmpty()
        impressionUrl = dto.impressionUrl.orEmpty()
    }

    override fun getWeight(): Int? = weight

    /** Every file the campaign needs before it is shown. */
    fun files(): List<String> = listOf(campaignUrl) + commonResources + portraitResources + landscapeResources

    override fun toString() = "CrossPromoCampaign{type='$type', id='$id', start=$start, interval=$interval, count=$count}"

    internal companion object : CampaignRepository<CrossPromoCampaign> {
        /** Playable campaigns with a page; any other throws. */
        override fun create(dto: CampaignDto): CrossPromoCampaign {
            require(dto is PlayableCampaignDto && !dto.campaignUrl.isNullOrEmpty()) { "unknown campaign type ${dto.promoType}" }
            return CrossPromoCampaign(dto)
        }
    }
}
