/*
 * Top-level promotion configuration read from JSON. It has one placement config each for the main,
 * rewarded and interstitial slots, plus two cache-error thresholds. Any of them stays null when
 * its key is absent.
 */
package app.promo

import com.google.gson.annotations.SerializedName

internal data class LanviTecConfigDto(
    @SerializedName("main")
    var mainConfig: PlacementConfigDto? = null,

    @SerializedName("rewarded")
    var rewardedConfig: PlacementConfigDto? = null,

    @SerializedName("interstitial")
    var interstitialConfig: PlacementConfigDto? = null,

    @SerializedName("cache_error_analytics_threshold")
    var cacheErrorAnalyticsThreshold: Int? = null,

    @SerializedName("cache_error_skip_threshold")
    var cacheErrorSkipThreshold: Int? = null,
)
