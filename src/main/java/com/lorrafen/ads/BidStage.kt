package com.lorrafen.ads

/** The bid stage an ad is sized for. */
enum class BidStage {
    PREBID,
    POSTBID
}
