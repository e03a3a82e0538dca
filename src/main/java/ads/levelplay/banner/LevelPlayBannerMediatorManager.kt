/*
 * Adapts LevelPlay banner views to the MediatorManager contract. register asks the AdLoader to
 * prepare a fixed pool of banner views, loadBanner borrows a free view from that pool and suspends
 * until its listener reports success or failure, and unregister tears the pool down. The banners
 * map and the usedIds set together track which pooled views are free: an id enters usedIds when a
 * load starts and leaves it only through cleanupBanner or unregister. loadBanner returns a "Not
 * registered." error until register has run.
 */
package ads.levelplay.banner

import android.app.Activity
import com.lorrafen.ads.AdType
import com.unity3d.ironsourceads.IronSourceAds
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import di.BannerDependencies
import ids.AdId
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import loading.AdLoader
import loading.AdRequest
import adslogging.LoggerRegistry as AdsLog
import mediator.BannerRequest
import mediator.LoadResult
import mediator.LoadResult.FailedResult
import mediator.LoadResult.LoadError
import mediator.LoadResult.LoadedResult
import mediator.MediatorManager
import network.AdInfo
import params.AdLoadParams
import revenue.Revenue
import tracking.EventTracker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume

internal class LevelPlayBannerMediatorManager(
    dependencies: BannerDependencies
) : MediatorManager {

    private val adSdk = dependencies.adSdk
    private val clock = dependencies.components.eventTracker.clock
    private val eventTracker: EventTracker = dependencies.components.eventTracker
    private val loadCoordinator = dependencies.loadCoordinator
    private val bannerConfig = dependencies.components.adsConfig

    override val initialization: Deferred<Unit> get() = adSdk.initialization
    override val status: Flow<Unit> = emptyFlow()
    override val isRegistered: Boolean get() = registered

    override val isInitialized: Boolean get() = adSdk.isInitialized
    override val isReady: Boolean get() = adSdk.isInitialized && adSdk.getConfig().getBannerSettings().isEnabled

    /**
     * Size of the view pool; ids run from 1 to bannerCount.
     */
    private val bannerCount = 2
    /**
     * Views keyed by banner id; this class never adds entries, it only reads, destroys and clears
     * them.
     */
    internal val banners = mutableMapOf<Int, LevelPlayBannerAdView>()
    /**
     * Ids of views with a load in flight or a loaded ad; ids not in this set are free to borrow.
     */
    private val usedIds = mutableSetOf<Int>()
    private var loader: AdLoader? = null
    private var registered: Boolean = false


    override fun register(activity: Activity, adLoader: AdLoader) {
        // A repeat call is ignored, so no second set of views is requested.
        if (registered) {
            if (AdsLog.enabled) AdsLog.logger.log(Level.WARNING, "[LevelPlayBannerMediatorManager] MediatorManager already registered")
            return
        }

        // With bannerCount 2, this submits creation of views #1 and #2.
        repeat(bannerCount) {
            val bannerId = it + 1
            if (AdsLog.enabled) AdsLog.logger.log(Level.FINE, "[LevelPlayBannerMediatorManager] creating a new banner view #$bannerId")
            val callback = BannerViewFactory(this, bannerId, adLoader)
            adLoader.submit(ActivityCallback(this, callback, activity))
        }

        loader = adLoader
        registered = true
    }

    override fun unregister() {
        registered = false

        // Each view is detached from its listener before being destroyed, so no load callback
        // reaches a torn-down pool.
        banners.forEach { (_, view) ->
            loader?.release(view)
            view.setBannerListener(null)
            view.destroy()
        }

        loader = null
        banners.clear()
        usedIds.clear()
    }

    override suspend fun loadBanner(adId: AdId, request: BannerRequest): LoadResult {
        val startTime = clock.now()
        val error = when {
            !adSdk.isInitialized -> LoadError("Not initialized.")
            !adSdk.getConfig().getBannerSettings().isEnabled -> LoadError("Disabled.")
            !isReady -> LoadError("Limited.")
            !isRegistered -> LoadError("Not registered.")
            else -> null
        }
        if (error != null) {
            return error
        }

        val adRequest = loader?.getRequest() ?: return FailedResult("Not registered.")
        // Takes the first id not in use, in the map's iteration order. For example, with views 1
        // and 2 and usedIds {1}, view 2 is chosen; with both in use the call fails with "No
        // Loader."
        val entry = if (loader != null) banners.entries.firstOrNull { it.key !in usedIds } else null
        if (entry != null && AdsLog.enabled) {
            AdsLog.logger.log(Level.FINE, "[LevelPlayBannerMediatorManager] Check banner view #${entry.key}")
        }
        val (bannerId, native) = entry ?: return FailedResult("No Loader.")

        // The id is marked before loading starts, so the next call picks a different view.
        usedIds += bannerId

        // When an auction result is available, it is applied to the SDK under the configured
        // banner ad unit before loadAd runs.
        val nimbusAuction = loadCoordinator.loadAuction()
        if (nimbusAuction != null) {
            val adFormat = IronSourceAds.AdFormat.BANNER
            adSdk.applyAuction(adFormat, loadCoordinator.getAdUnitConfig().getAdUnitId(), nimbusAuction)
        }

        return suspendCancellableCoroutine { continuation ->
            // Stays true until the ad has loaded; cleanup only runs while it is set.
            val cancelled = AtomicBoolean(true)

            val bannerListener = BannerLoadListener(
                cancelled = cancelled,
                continuation = continuation,
                adapter = this,
                startTime = startTime,
                adId = adId,
                adRequest = request,
                loadRequest = adRequest,
                native = native,
                bannerId = bannerId,
            )

            // This is registered before the listener is set and loadAd is called, so a
            // cancellation at any point frees the view.
            continuation.invokeOnCancellation {
                cleanupBanner(cancelled, native, bannerId)
            }

            native.setBannerListener(bannerListener)
            if (AdsLog.enabled) AdsLog.logger.log(Level.FINE, "[LevelPlayBannerMediatorManager] banner #$bannerId" + " resume/load")
            // Auto refresh is resumed before each load because onAdLoaded pauses it.
            native.resumeAutoRefresh()
            native.loadAd()
        }
    }

    fun cleanupBanner(cancelled: AtomicBoolean, view: LevelPlayBannerAdView, bannerId: Int) {
        // Once the ad has loaded, the flag is false and this is a no-op, so the loaded view stays
        // in usedIds until unregister.
        if (cancelled.get()) {
            if (AdsLog.enabled) AdsLog.logger.log(Level.FINE, "[LevelPlayBannerMediatorManager] cleanup banner #$bannerId")
            view.pauseAutoRefresh()
            view.setBannerListener(null)
            usedIds -= bannerId
        }
    }

    private class BannerLoadListener(
        private val cancelled: AtomicBoolean,
        private val continuation: CancellableContinuation<LoadResult>,
        private val adapter: LevelPlayBannerMediatorManager,
        private val startTime: Long,
        private val adId: AdId,
        private val adRequest: BannerRequest,
        private val loadRequest: AdRequest,
        private val native: LevelPlayBannerAdView,
        private val bannerId: Int,
    ) : BannerListener() {

        /**
         * On failure the view is freed first, so the next loadBanner can reuse the same id.
         */
        override fun onAdLoadFailed(error: LevelPlayAdError) {
            adapter.cleanupBanner(cancelled, native, bannerId)
            val result = FailedResult(error.getErrorMessage())
            // This guard skips resuming a continuation that was already cancelled or resumed.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }

        override fun onAdLoaded(info: LevelPlayAdInfo) {
            // The flag is cleared before anything else, so a later cancellation cannot detach the
            // listener or free the id of a view that now holds an ad.
            cancelled.set(false)
            // The reported revenue is scaled by 1000 before it is wrapped; for example, 0.002
            // becomes 2.0.
            val adInfo = AdInfo(
                type = AdType.BANNER,
                id = adId,
                loadStartTime = startTime,
                loadSuccessTime = adapter.clock.now(),
                revenuePeriod = Revenue(info.getRevenue() * 1000.0),
                network = info.getAdNetwork(),
                networkPlacement = info.getAdUnitId(),
                instanceId = info.getInstanceId(),
                instanceName = info.getInstanceName(),
                creativeId = info.getCreativeId()
            )
            val loadParams = AdLoadParams(
                adInfo = adInfo,
                loadRequest = loadRequest,
                autoReport = true,
                adRequest = adRequest,
                eventTracker = adapter.eventTracker,
            )
            val listener = BannerEventListener(
                adapter, bannerId = bannerId
            )
            val banner = LoadedBanner(native, adInfo, loadParams, listener)
            val loadedResult = LoadedResult(banner, null, null)

            if (continuation.isActive) {
                continuation.resume(loadedResult)
            }

            if (AdsLog.enabled) AdsLog.logger.log(Level.FINE, "[LevelPlayBannerMediatorManager] banner #$bannerId pause")
            // The view is paused after a load, so it does not refresh until the next loadBanner
            // resumes it.
            native.pauseAutoRefresh()
        }

    }
}
