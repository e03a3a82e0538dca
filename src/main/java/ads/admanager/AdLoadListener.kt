/*
 * Receives the outcome of one banner load and resumes the coroutine suspended in
 * GamBannerLoader.processRequest with a success or failure result. On success it builds impression
 * data and a GamBannerAd around the loaded view. On failure it hands the view to
 * GamBannerLoader.destroyViewSafely. The loading flag is shared with the cancellation and destroy
 * paths, and clearing it keeps them from destroying a view that the ad now holds.
 */
package ads.admanager

import banner.BannerRegistration
import bidding.BannerBidParams
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import impression.ImpressionData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import logic.BannerAdLogic

internal class AdLoadListener(
    private val loader: GamBannerLoader,
    private val adUnit: BannerBidParams,
    private val adView: AdManagerAdView,
    private val priceFloor: Double,
    private val requestTime: Long,
    private val adUnitId: String,
    private val registration: BannerRegistration,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<Any?>
) : AdListener() {

    override fun onAdLoaded() {
        // impressionId is read from the loader's clock when the load finishes, and creativeId
        // stays null when the view has no response info.
        val info = ImpressionData(
            placement = loader.adType,
            id = adUnit.id,
            priceFloor = priceFloor,
            requestTime = requestTime,
            impressionId = loader.clock.now(),
            adNetwork = loader.provider.adNetwork,
            adUnitId = adUnitId,
            creativeId = adView.responseInfo?.responseId
        )
        val wrapper = BannerAdLogic(info, registration, true, adUnit, loader.config)

        // Cleared before the ad is built, so a later cancellation leaves this view alone.
        loading.set(false)

        val ad = GamBannerAd(loader.bidType, adView, info, wrapper)
        val result = loader.successResult(adUnitId, null, priceFloor, ad)
        // The isActive check skips a continuation that has already been resumed or cancelled.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        GamBannerLoader.destroyViewSafely(loader, loading, adView)

        val result = loader.failResult(adUnitId, "$error")
        if (continuation.isActive) continuation.resume(result)
    }
}
