package params

import loading.AdRequest
import mediator.BannerRequest
import network.AdInfo
import tracking.EventTracker

/** How a banner was loaded; with [autoReport] it logs its impression itself when shown. */
class AdLoadParams(
    val adInfo: AdInfo,
    val loadRequest: AdRequest,
    val autoReport: Boolean,
    val adRequest: BannerRequest,
    val eventTracker: EventTracker,
)
