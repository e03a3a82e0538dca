/*
 * Wraps a mediator banner view: showing attaches the event listener, makes the view visible and
 * counts an impression; destroying detaches the view and hands it, through the listener, to the
 * manager's banner cleanup.
 */
package ads.levelplay.banner

import adslogging.LoggerRegistry
import android.view.View
import bannerad.BannerAd
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import metricsimpl.MetricsProvider
import network.AdInfo
import params.AdLoadParams
import ui.ViewUtils

/** A banner the mediator loaded into its view; destroying it frees the view for the next load. */
internal class LoadedBanner(
    private val native: LevelPlayBannerAdView,
    val adInfo: AdInfo,
    private val loadParams: AdLoadParams,
    private val listener: BannerEventListener,
) : BannerAd {

    /**
     * Set once by destroy; afterwards view reads null and show returns false.
     */
    private var destroyed = false

    override val view: View? get() = native.takeUnless { destroyed }

    override fun show(): Boolean {
        if (destroyed) return false
        native.setBannerListener(listener)
        native.visibility = View.VISIBLE
        // Logged only when the load asked for auto reporting and a logger is registered; the
        // metrics track the impression regardless.
        if (loadParams.autoReport && LoggerRegistry.enabled) {
            LoggerRegistry.logger.log(Level.INFO, "Banner impression: ${adInfo.network} ${adInfo.networkPlacement}, ${adInfo.revenuePeriod.value} CPM")
        }
        MetricsProvider.instance.get().core.trackImpression("ban", adInfo.revenuePeriod.value)
        return true
    }

    override fun destroy() {
        if (destroyed) return
        // Set before cleanup, so a repeated destroy returns early and the view is released once.
        destroyed = true
        ViewUtils.detach(native)
        listener.release(native)
    }
}

/** Hears a shown mediator banner; releasing it frees banner view [bannerId]. */
internal class BannerEventListener(
    private val adapter: LevelPlayBannerMediatorManager,
    private val bannerId: Int,
) : BannerListener() {

    override fun onAdClicked(info: LevelPlayAdInfo) {
        if (LoggerRegistry.enabled) LoggerRegistry.logger.log(Level.INFO, "Banner #$bannerId clicked: ${info.getAdUnitId()}")
    }

    /**
     * Passes a fresh flag set to true along with this banner's view and slot id.
     */
    fun release(view: LevelPlayBannerAdView) = adapter.cleanupBanner(AtomicBoolean(true), view, bannerId)
}
