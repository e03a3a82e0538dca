package com.lorrafen.consent2.agreement.gdpr.vendorlist

/** One purpose, special purpose, feature or data category of the vendor list. */
data class PurposeData(
    val id: Int,
    val name: String,
    val description: String,
) : java.io.Serializable
