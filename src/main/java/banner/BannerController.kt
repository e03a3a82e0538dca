/*
 * Each public call only launches work on the app scope and returns at once, so enabling, showing,
 * hiding and disabling take effect later. The mutable fields are changed only inside those
 * launched blocks. Each show builds a new container, hands it to the post-bid loader and then
 * loads. Load keeps at most one banner in current, and its non-null values make up banners. A
 * loaded banner stays in current across hides and is destroyed only by disable.
 */
package banner

import adconfig.BannerAdConfig
import ads.admanager.GamBannerLoader
import ads.levelplay.banner.LevelPlayBannerMediatorManager
import adslogging.LoggerRegistry
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.coroutines2.AppScopes
import bannerad.BannerAd
import bidding.BannerBidParams
import bidding.BidContainer
import bidding.BidResult
import com.google.android.gms.ads.AdSize
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.web.utils.DeviceInfo
import com.unity3d.player.UnityPlayer
import ids.AdId
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import loading.AdLoader
import mediator.BannerRequest
import mediator.LoadResult
import ui.ViewUtils

/**
 * The game's banner, once enabled. Shown, it is placed on the game's activity in a container at the
 * position, the offset away from that edge, and one banner is loaded into it: the LevelPlay
 * mediator's, unless an Ad Manager post-bid (which needs the container) pays more. Hidden, the
 * container goes and the banner waits for the next show. Disabling or removed ads destroy it.
 */
internal class BannerController(
    private val context: Context,
    private val config: BannerAdConfig,
    private val mediator: LevelPlayBannerMediatorManager,
    private val postBid: GamBannerLoader,
    private val sessionTracker: SessionTracker,
    private val adsRemoved: StateFlow<Boolean>,
) : BannerSource {

    private val scope = AppScopes.scope
    /**
     * Holds the loaded banner. Null means none is loaded, and only then may load start a new one.
     */
    private val current = MutableStateFlow<BannerAd?>(null)
    private var enabled = false
    /**
     * The container on screen, or null while hidden. Each show replaces it.
     */
    private var container: BannerContainerImpl? = null
    /**
     * The running load, checked so that a show during loading does not start a second one.
     */
    private var loadJob: Job? = null

    override val banners: Flow<BannerAd> = current.filterNotNull()

    init {
        // Disables as soon as ads are removed, and also at start if the flow already holds true.
        adsRemoved.filter { it }.onEach { disable() }.launchIn(scope)
    }

    fun enable() {
        scope.launch {
            // When ads are removed or the config disables the banner, enabled stays false, so
            // later shows do nothing.
            if (adsRemoved.value || !config.isEnabled) return@launch
            enabled = true
        }
    }

    fun disable() {
        scope.launch {
            // Cleared first, so a show launched after this does nothing. The load is cancelled
            // before the current banner is destroyed and cleared.
            enabled = false
            removeContainer()
            loadJob?.cancel()
            current.value?.destroy()
            current.value = null
        }
    }

    fun show(placement: String, position: BannerPosition, verticalOffsetPx: Int) {
        scope.launch {
            // Shows before enable or after disable are dropped, not remembered.
            if (!enabled) return@launch
            val activity = UnityPlayer.currentActivity ?: return@launch
            // A show while a banner is shown replaces the old container instead of adding a second
            // one.
            removeContainer()
            val frame = FrameLayout(activity)
            val shown = BannerContainerImpl(
                frame, getBannerHeight(), verticalOffsetPx, position, this@BannerController,
                config.protect, DeviceInfo(activity), sessionTracker
            )
            shown.attachTo(activity.findViewById<ViewGroup>(android.R.id.content))
            shown.setVisibility(OverlayVisibility.VISIBLE)
            container = shown
            postBid.container = BidContainer(shown, BannerRegistration(placement))
            // If a banner is already loaded, this loads nothing and the existing banner is kept.
            load(placement)
        }
    }

    fun hide() {
        // Only the container goes; the current banner and any running load are kept for the next
        // show.
        scope.launch { removeContainer() }
    }

    /** The standard banner's height, which the container has. */
    fun getBannerHeight(): Int = AdSize.BANNER.getHeightInPixels(context)

    /** The banner's height within [availableHeight]. */
    fun getBannerHeight(availableHeight: Int): Int = minOf(getBannerHeight(), availableHeight).coerceAtLeast(0)

    private fun removeContainer() {
        val shown = container ?: return
        // Cleared before the teardown, so a repeated call returns early.
        container = null
        shown.setVisibility(OverlayVisibility.HIDDEN)
        // Ends the container's own coroutines before its view is detached.
        shown.coroutineScope.cancel()
        ViewUtils.detach(shown.overlayView.parent as View)
    }

    /** Loads a banner unless one is loaded or loading: the mediator's, then the post-bid's if it pays more. */
    private fun load(placement: String) {
        if (current.value != null || loadJob?.isActive == true) return
        val activity = UnityPlayer.currentActivity ?: return
        // The mediator is registered once, on the first load, with the config's ad unit.
        if (!mediator.isRegistered) mediator.register(activity, AdLoader(config.getAdUnitId()))
        loadJob = scope.launch {
            // Waits for the mediator to finish initializing before asking it for a banner.
            mediator.initialization.await()
            val mediated = mediator.loadBanner(AdId.create(), BannerRequest(placement))
            val banner = (mediated as? LoadResult.LoadedResult)?.banner
            if (banner == null && LoggerRegistry.enabled) LoggerRegistry.logger.log(Level.INFO, "Banner mediator: $mediated")
            // With no mediated banner, the price handed to the post-bid is 0.0.
            val price = banner?.adInfo?.revenuePeriod?.value ?: 0.0
            val bid = postBid.load(price, BannerBidParams(AdId.create(), placement)) as? BidResult
            // Any post-bid success wins, and the mediated banner, if there is one, is destroyed.
            val winner = if (bid is BidResult.Success) bid.ad.also { banner?.destroy() } else banner
            if (LoggerRegistry.enabled) {
                LoggerRegistry.logger.log(Level.INFO, "Banner loaded: mediator $price CPM, post-bid ${(bid as? BidResult.Success)?.price}; shows ${winner?.javaClass?.simpleName}")
            }
            // A null winner leaves current empty, so the next show tries to load again.
            current.value = winner
        }
    }
}
