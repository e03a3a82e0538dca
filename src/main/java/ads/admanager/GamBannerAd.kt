/*
 * Wraps a loaded ad view as a BaseBannerAd. show makes the view visible only after the state moves
 * to SHOWN. destroy hides, detaches and destroys the view, then calls the base class.
 */
package ads.admanager

import android.view.View
import banner.BaseBannerAd
import bid.BidType
import com.google.android.gms.ads.admanager.AdManagerAdView
import impression.ImpressionData
import logic.BannerAdLogic
import ui.ViewUtils

internal class GamBannerAd(
    override val bidType: BidType,
    adView: AdManagerAdView,
    info: ImpressionData,
    wrapper: BannerAdLogic,
) : BaseBannerAd(info, wrapper) {

    /**
     * Nullable so destroy can drop it. After that, view returns null and show returns false.
     */
    private var adView: AdManagerAdView? = adView

    init {
        // Replaces the AdLoadListener used during loading with a listener bound to this ad.
        adView.adListener = BannerAdListener(this)
    }

    override val view: View?
        get() = adView

    override fun show(): Boolean {
        val adView = adView ?: return false

        // The view becomes visible only if setState(SHOWN) accepts the transition.
        if (!setState(BannerAdLogic.SHOWN)) return false

        adView.visibility = View.VISIBLE
        return true
    }

    override fun destroy() {
        adView?.apply {
            visibility = View.GONE
            ViewUtils.detach(this)
            destroy()
        }
        adView = null

        super.destroy()
    }
}
