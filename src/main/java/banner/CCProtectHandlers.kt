package banner

import ccprotect.CCProtectState
import java.util.logging.Level
import protectlog.ProtectLog

/** Draws the protected zone over the container's ad while the store protects it, and removes it otherwise. */
internal suspend fun onCCProtectState(container: BannerContainerImpl, state: CCProtectState) {
    val config = container.store.config
    val ad = container.overlayView.adView
    if (config.enabled && state.visible && state.hasAd && ad != null) {
        ZonedOverlayDrawer(container, OverlayAnchor(ad), { config.place }, { config.zone }).draw()
    } else {
        BannerContainerImpl.removeOverlay(container)
    }
}

/** Logs a click the protection took and hands it to the container's listener. */
internal fun onCCProtectEvent(container: BannerContainerImpl, event: CCProtectionEvent) {
    val log = ProtectLog.channel
    if (log.isEnabled) log.logger.log(Level.FINE, "[CC_PROTECT] $event")
    container.listenerRef.get()?.onProtectionEvent(event)
}
