package app.promo

import com.google.gson.annotations.SerializedName as c_2

/**
 * One placement config per slot plus two cache-error thresholds; each is null unless set.
 */
internal data class LanviTecConfigDto(
    @c_2("main")
    var mainConfig: PlacementConfigDto? = null,

    @c_2("rewarded")
    var rewardedConfig: PlacementConfigDto? = null,

    @c_2("interstitial")
    var interstitialConfig: PlacementConfigDto? = null,

    @c_2("cache_error_analytics_threshold")
    var cacheErrorAnalyticsThreshold: Int? = null,

    @c_2("cache_error_skip_threshold")
    var cacheErrorSkipThreshold: Int? = null,
)
