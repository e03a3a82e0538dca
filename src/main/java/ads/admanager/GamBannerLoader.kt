/*
 * Loads one Google Ad Manager banner per bid request and suspends until the SDK reports the
 * outcome. processRequest checks the bid info and the container registration, builds an
 * AdManagerAdView sized for the current bid stage, attaches it to the container and starts the
 * load. AdLoadListener then resumes the coroutine. Each request gets its own AtomicBoolean, shared
 * by the listener, the cancellation handler and destroyViewSafely. It stays true until the ad
 * loads, so failure or cancellation destroys only a view whose load has not finished.
 */
package ads.admanager

import adconfig.BannerAdConfig
import adsize.AdSizeProvider
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import bid.BidType
import bidding.BannerBidParams
import bidding.BaseBidLoader
import com.lorrafen.ads.BidStage
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import di.GamBannerDi
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import mediation.RequestParams
import pricing.PriceFloor
import threads.ThreadUtils
import ui.ViewUtils

internal class GamBannerLoader(config: GamBannerDi) :
    BaseBidLoader<String, PostBidAdFactory>(config.provider, config.bannerModule.config.settings) {

    val config: BannerAdConfig = config.bannerModule.config
    private val adSizeProvider: AdSizeProvider = config.bannerModule.adSizeProvider

    override suspend fun processRequest(bidInfo: Pair<PriceFloor, String>?, unit: RequestParams, requestTime: Long): Any? {
        // The cast throws ClassCastException if any other RequestParams type reaches this loader.
        val adUnit = unit as BannerBidParams

        // No ad unit id is known yet, so the failure carries an empty one.
        if (bidInfo == null) return failResult("", "Unable to serve ad due to missing adUnit.")

        val priceFloor = bidInfo.first.price
        val adUnitId = bidInfo.second

        val level = Level.CONFIG
        if (log.enabled) {
            log.logger.log(level, "[GoogleAdManagerBanner] process request with priceFloor $priceFloor & adUnitId: $adUnitId")
        }

        // A missing container and a container without a registration both fail with the same
        // message, before any view is created.
        val container = container ?: return failResult(adUnitId, "Not registered.")
        val registration = container.registration
            ?: return failResult(adUnitId, "Not registered.")

        return suspendCancellableCoroutine { continuation ->
            val context = container.context
            val adView = AdManagerAdView(context).apply {
                // Chooses the stage used to pick ad sizes. For example, POST_BID requests the
                // POSTBID sizes from the provider.
                val adType = when (bidType) {
                    BidType.PRE_BID -> BidStage.PREBID
                    BidType.POST_BID -> BidStage.POSTBID
                }
                setAdSizes(*adSizeProvider.getAdSizes(context, adType))
                this.adUnitId = adUnitId
                // Keeps focus from moving into the ad's child views.
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }

            // Attached before the load starts. The failure and cancellation paths detach it again
            // through destroyViewSafely.
            container.attachAdView(adView)

            // True until onAdLoaded clears it. A fresh flag per request keeps one load's cleanup
            // away from another load's view.
            val loading = AtomicBoolean(true)
            adView.adListener = AdLoadListener(
                loader = this,
                adUnit = adUnit,
                adView = adView,
                priceFloor = priceFloor,
                requestTime = requestTime,
                adUnitId = adUnitId,
                registration = registration,
                loading = loading,
                continuation = continuation,
            )

            // Registered before loadAd, so a cancellation at any point after the view exists still
            // reaches destroyViewSafely.
            continuation.invokeOnCancellation(
                DestroyOnCancel(this, loading, adView)
            )

            val request = AdManagerAdRequest.Builder().build()
            adView.loadAd(request)
        }
    }

    companion object {

        // Destroys the view on the main thread, unless the ad has already loaded.
        fun destroyViewSafely(
            loader: GamBannerLoader,
            loading: AtomicBoolean,
            adView: AdManagerAdView
        ) {
            // On the main thread the flag is checked and the view is destroyed at once. On any
            // other thread the work is posted to the main looper, and DestroyViewTask checks the
            // flag when it runs.
            if (ThreadUtils.isMainThread()) {
                if (loading.get()) {
                    adView.apply {
                        destroy()
                        ViewUtils.detach(this)
                    }
                }
            } else {
                Handler(Looper.getMainLooper()).post(
                    DestroyViewTask(loading, adView)
                )
            }
        }
    }
}
