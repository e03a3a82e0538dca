/*
 * Holds one promotion campaign read from JSON by Gson, which fills the privately settable fields
 * through their serialized names. Every field is nullable, so a key missing from the JSON leaves
 * its field null. The class is open so playable campaigns can add their own fields.
 */
package app.promo

import com.google.gson.annotations.SerializedName

internal open class CampaignDto {
    @SerializedName("promo_type")
    var promoType: String? = null
        private set

    @SerializedName("promo_id")
    var promoId: String? = null
        private set

    @SerializedName("weight")
    var weight: Int? = null
        private set

    @SerializedName("s_start")
    var start: Int? = null
        private set

    @SerializedName("s_interval")
    var interval: Int? = null
        private set

    @SerializedName("s_count")
    var count: Int? = null
        private set

    @SerializedName("app_package_name")
    var appPackageName: String? = null
        private set

    @SerializedName("click_url")
    var clickUrl: String? = null
        private set

    @SerializedName("impression_url")
    var impressionUrl: String? = null
        private set
}
