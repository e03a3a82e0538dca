/*
 * Describes the JSON shape of a triggers configuration so Gson can map it into Kotlin objects:
 * TriggersDto holds a numeric enabled value, an id and a nested TriggersConfigDto, which holds one
 * ModuleTriggersConfigDto and a free-form productTriggers map. Each @SerializedName ties a
 * property to a short JSON key, so a Kotlin property can be renamed freely, but changing a key
 * string stops existing configs from filling that field. Every module field is a nullable list
 * defaulting to null, so a key missing from the JSON leaves null, not an empty list, and readers
 * must handle both. Most module fields come in banner, interstitial and rewarded triples, and each
 * list's element type (Int, Double or String) decides how Gson reads the JSON values.
 */
package com.lorrafen.config.dto

import com.google.gson.annotations.SerializedName

/**
 * Data transfer object for triggers configs.
 */
data class TriggersDto(
    @SerializedName("enabled")
    val enabled: Int? = null,
    @SerializedName("p_conf_id")
    val pConfigId: String? = null,
    @SerializedName("config")
    val config: TriggersConfigDto? = null
) {

    /**
     * Data transfer object with configs for Module Triggers.
     */
    data class ModuleTriggersConfigDto(

        @SerializedName("m_ban_imp")
        val bannerImpression: List<Int>? = null,
        @SerializedName("m_int_imp")
        val interstitialImpression: List<Int>? = null,
        @SerializedName("m_rew_imp")
        val rewardedImpression: List<Int>? = null,

        @SerializedName("m_ban_imp_ns")
        val bannerImpressionNs: List<Int>? = null,
        @SerializedName("m_int_imp_ns")
        val interstitialImpressionNs: List<Int>? = null,
        @SerializedName("m_rew_imp_ns")
        val rewardedImpressionNs: List<Int>? = null,

        @SerializedName("m_ban_imp_all")
        val bannerImpressionAll: List<Int>? = null,
        @SerializedName("m_int_imp_all")
        val interstitialImpressionAll: List<Int>? = null,
        @SerializedName("m_rew_imp_all")
        val rewardedImpressionAll: List<Int>? = null,

        @SerializedName("m_ban_nofill")
        val bannerNoFill: List<Int>? = null,
        @SerializedName("m_int_nofill")
        val interstitialNoFill: List<Int>? = null,
        @SerializedName("m_rew_nofill")
        val rewardedNoFill: List<Int>? = null,

        @SerializedName("m_ban_nofill_ns")
        val bannerNoFillNs: List<Int>? = null,
        @SerializedName("m_int_nofill_ns")
        val interstitialNoFillNs: List<Int>? = null,
        @SerializedName("m_rew_nofill_ns")
        val rewardedNoFillNs: List<Int>? = null,

        @SerializedName("m_ban_nofill_all")
        val bannerNoFillAll: List<Int>? = null,
        @SerializedName("m_int_nofill_all")
        val interstitialNoFillAll: List<Int>? = null,
        @SerializedName("m_rew_nofill_all")
        val rewardedNoFillAll: List<Int>? = null,

        @SerializedName("m_ban_rev")
        val bannerRevenue: List<Double>? = null,
        @SerializedName("m_int_rev")
        val interstitialRevenue: List<Double>? = null,
        @SerializedName("m_rew_rev")
        val rewardedRevenue: List<Double>? = null,

        @SerializedName("m_ban_rev_ns")
        val bannerRevenueNs: List<Double>? = null,
        @SerializedName("m_int_rev_ns")
        val interstitialRevenueNs: List<Double>? = null,
        @SerializedName("m_rew_rev_ns")
        val rewardedRevenueNs: List<Double>? = null,

        @SerializedName("m_ban_rev_l")
        val bannerRevenueLast: List<Double>? = null,
        @SerializedName("m_int_rev_l")
        val interstitialRevenueLast: List<Double>? = null,
        @SerializedName("m_rew_rev_l")
        val rewardedRevenueLast: List<Double>? = null,

        @SerializedName("m_ban_rev_l_ns")
        val bannerRevenueLastNs: List<Double>? = null,
        @SerializedName("m_int_rev_l_ns")
        val interstitialRevenueLastNs: List<Double>? = null,
        @SerializedName("m_rew_rev_l_ns")
        val rewardedRevenueLastNs: List<Double>? = null,

        @SerializedName("m_ban_rev_all")
        val bannerRevenueAll: List<Double>? = null,
        @SerializedName("m_int_rev_all")
        val interstitialRevenueAll: List<Double>? = null,
        @SerializedName("m_rew_rev_all")
        val rewardedRevenueAll: List<Double>? = null,

        @SerializedName("m_ban_timeout")
        val bannerLoadTime: List<Int>? = null,
        @SerializedName("m_int_timeout")
        val interstitialLoadTime: List<Int>? = null,
        @SerializedName("m_rew_timeout")
        val rewardedLoadTime: List<Int>? = null,

        @SerializedName("m_app_time_s")
        val appTimeSec: List<Int>? = null,
        @SerializedName("m_session_time_ns")
        val sessionTimeNS: List<Int>? = null,

        @SerializedName("m_ban_cpm")
        val bannerCpm: List<Double>? = null,
        @SerializedName("m_int_cpm")
        val interstitialCpm: List<Double>? = null,
        @SerializedName("m_rew_cpm")
        val rewardedCpm: List<Double>? = null,

        @SerializedName("m_ban_cpm_ns")
        val bannerCpmNs: List<Double>? = null,
        @SerializedName("m_int_cpm_ns")
        val interstitialCpmNs: List<Double>? = null,
        @SerializedName("m_rew_cpm_ns")
        val rewardedCpmNs: List<Double>? = null,

        @SerializedName("m_ban_cache_ns")
        val bannerCacheCountNs: List<Int>? = null,
        @SerializedName("m_int_cache_ns")
        val interstitialCacheCountNs: List<Int>? = null,
        @SerializedName("m_rew_cache_ns")
        val rewardedCacheCountNs: List<Int>? = null,

        @SerializedName("m_ban_cache_cpm")
        val bannerCacheCpm: List<Double>? = null,
        @SerializedName("m_int_cache_cpm")
        val interstitialCacheCpm: List<Double>? = null,
        @SerializedName("m_rew_cache_cpm")
        val rewardedCacheCpm: List<Double>? = null,

        @SerializedName("m_day_n")
        val day: List<Int>? = null,

        @SerializedName("m_eng_source")
        val attributionBy: List<String>? = null
    )

    data class TriggersConfigDto(
        val moduleTriggers: ModuleTriggersConfigDto,
        val productTriggers: Map<String, List<Any>?>?
    )

}
