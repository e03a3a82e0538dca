package di

import adconfig.BannerAdConfig
import adslogging.LoggerRegistry
import com.unity3d.ironsourceads.IronSourceAds
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import tracking.EventTracker

/** What the LevelPlay banner mediator is made with. */
class BannerDependencies(val adSdk: AdSdk, val components: Components, val loadCoordinator: LoadCoordinator) {

    class Components(val eventTracker: EventTracker, val adsConfig: BannerAdConfig)

    /** The mediation SDK with the banner settings of the ads config; it needs no start of its own here. */
    class AdSdk(private val config: BannerAdConfig) {
        val initialization: Deferred<Unit> = CompletableDeferred(Unit)

        val isInitialized: Boolean get() = initialization.isCompleted

        fun getConfig(): SdkConfig = SdkConfig(config)

        fun applyAuction(format: IronSourceAds.AdFormat, adUnitId: String, auction: Any) {
            if (LoggerRegistry.enabled) LoggerRegistry.logger.log(Level.FINE, "$format $adUnitId: auction $auction applied")
        }
    }

    class SdkConfig(private val banner: BannerAdConfig) {
        fun getBannerSettings(): BannerAdConfig = banner
    }

    /** The mediator's ad unit; no pre-bid auction runs in this build (the auctions stay out, see README). */
    class LoadCoordinator(private val config: BannerAdConfig) {
        fun loadAuction(): Any? = null

        fun getAdUnitConfig(): BannerAdConfig = config
    }
}
