package ads.admanager

import banner.BaseBannerAd
import com.google.android.gms.ads.AdListener
import logic.BannerAdLogic

/** Hears a loaded Ad Manager banner: a click moves it to clicked. */
internal class BannerAdListener(private val ad: BaseBannerAd) : AdListener() {
    override fun onAdClicked() {
        ad.setState(BannerAdLogic.CLICKED)
    }
}
