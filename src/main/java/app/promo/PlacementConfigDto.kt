package app.promo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to null; enabled is an Int, not a Boolean.
 */
internal data class PlacementConfigDto(
    @c_2("enabled")
    val enabled: Int? = null,

    @c_2("campaigns")
    var campaigns: List<CampaignDto>? = null,
)
