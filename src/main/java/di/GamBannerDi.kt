package di

import adconfig.BannerAdConfig
import ads.admanager.PostBidAdFactory
import adsize.AdSizeProvider

/** What the Ad Manager post-bid banner loader is made with. */
internal class GamBannerDi(val provider: PostBidAdFactory, val bannerModule: BannerModule) {
    class BannerModule(val config: BannerAdConfig, val adSizeProvider: AdSizeProvider)
}
