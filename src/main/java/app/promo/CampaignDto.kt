package app.promo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field starts null and has a private setter, so code outside this class can read values but
 * never assign them.
 */
internal open class CampaignDto {
    @c_2("promo_type")
    var promoType: String? = null
        private set

    @c_2("promo_id")
    var promoId: String? = null
        private set

    @c_2("weight")
    var weight: Int? = null
        private set

    @c_2("s_start")
    var start: Int? = null
        private set

    @c_2("s_interval")
    var interval: Int? = null
        private set

    @c_2("s_count")
    var count: Int? = null
        private set

    @c_2("app_package_name")
    var appPackageName: String? = null
        private set

    @c_2("click_url")
    var clickUrl: String? = null
        private set

    @c_2("impression_url")
    var impressionUrl: String? = null
        private set
}
