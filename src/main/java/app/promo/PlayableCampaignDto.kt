/*
 * Extends a campaign with a campaign URL, template parameters and resources for playable content.
 */
package app.promo

import com.google.gson.annotations.SerializedName

internal class PlayableCampaignDto : CampaignDto() {
    @SerializedName("campaign_url")
    var campaignUrl: String? = null
        private set

    @SerializedName("template_params")
    var templateParams: Map<String, Any>? = null
        private set

    @SerializedName("resources")
    var resources: PlayableResourcesDto? = null
        private set

    /**
     * Prints only the inherited type, id and weight, and leaves out the URL, parameters and
     * resources.
     */
    override fun toString(): String {
        return "PlayableCampaignDto{type=$promoType, id=$promoId, weight=$weight}"
    }
}
