package com.lorrafen.consent2.sync.dto

import com.google.gson.annotations.SerializedName

/** The player's consents as the sync sends them to the consent server's "applies" (field names this build's). */
data class SyncRequestDto(
    @SerializedName("region") val region: String,
    @SerializedName("easy_state") val easyState: String,
    @SerializedName("gdpr_state") val gdprState: String,
    @SerializedName("vendor_list_version") val vendorListVersion: Int,
    @SerializedName("e_privacy_state") val ePrivacyState: String,
    @SerializedName("analytics") val analytics: Map<String, Boolean>,
    @SerializedName("opt_in_state") val optInState: String,
)
