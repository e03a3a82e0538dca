package com.lorrafen.ads

/** The networks an ad comes from. */
enum class AdNetwork {
    IronSource,
    LanviTec,
    GoogleAdManager
}
