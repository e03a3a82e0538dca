package com.lorrafen.ads

/** The ad formats. */
enum class AdType {
    INTERSTITIAL,
    BANNER
}
