/*
 * Settings for one placement: an integer enabled value and its list of campaigns.
 */
package app.promo

import com.google.gson.annotations.SerializedName

internal data class PlacementConfigDto(
    @SerializedName("enabled")
    val enabled: Int? = null,

    @SerializedName("campaigns")
    var campaigns: List<CampaignDto>? = null,
)
