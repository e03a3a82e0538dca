package logic

import adconfig.BannerAdConfig
import banner.BannerRegistration
import bannerlog.BannerLog
import bidding.BannerBidParams
import impression.ImpressionData
import impression.ImpressionDataImpl
import java.util.logging.Level
import metricsimpl.MetricsProvider

/**
 * A post-bid banner's states: loaded, then shown (an impression in the ad metrics, at its price),
 * clicked (again and again), destroyed at any time. With [autoReport] each move is logged with the
 * show's placement.
 */
class BannerAdLogic(
    private val info: ImpressionData,
    private val registration: BannerRegistration,
    private val autoReport: Boolean,
    private val adUnit: BannerBidParams,
    private val config: BannerAdConfig,
) {
    private var state = LOADED

    @Synchronized
    fun setState(next: Int): Boolean {
        val allowed = when (next) {
            SHOWN -> state == LOADED
            CLICKED -> state == SHOWN || state == CLICKED
            DESTROYED -> state != DESTROYED
            else -> false
        }
        if (!allowed) return false
        state = next
        if (next == SHOWN) MetricsProvider.instance.get().core.trackImpression("ban", (info as? ImpressionDataImpl)?.revenue)
        val log = BannerLog.channel
        if (autoReport && log.isEnabled) {
            log.logger.log(Level.INFO, "Post-bid banner ${adUnit.id.value} for ${registration.placement} (${config.getAdUnitId()}): state $next, $info")
        }
        return true
    }

    companion object {
        const val LOADED = 0
        const val SHOWN = 1
        const val CLICKED = 2
        const val DESTROYED = 3
    }
}
