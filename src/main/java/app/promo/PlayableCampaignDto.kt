package app.promo

import com.google.gson.annotations.SerializedName as c_2

internal class PlayableCampaignDto : CampaignDto() {
    @c_2("campaign_url")
    var campaignUrl: String? = null
        private set

    @c_2("template_params")
    var templateParams: Map<String, Any>? = null
        private set

    @c_2("resources")
    var resources: PlayableResourcesDto? = null
        private set

    /**
     * Only type, id and weight appear, so URLs and template parameters stay out of this string.
     */
    override fun toString(): String {
        return "PlayableCampaignDto{type=$promoType, id=$promoId, weight=$weight}"
    }
}
