/*
 * Draws a clickable overlay that covers a zone of a banner. draw first removes any previous
 * overlay and its job, then launches a placement job in the container's scope and stores it as the
 * container's overlay job, so the next removal cancels it. The job suspends until a global layout
 * listener on the anchor resumes it with a width, sizes a new view from the zone percentage of
 * that width, and posts placement followed by a refresh to the overlay view's queue.
 */
package banner

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import java.util.logging.Level
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import protectconfig.OverlayPlace
import protectlog.ProtectLog

internal class ZonedOverlayDrawer(
    private val container: BannerContainerImpl,
    private val anchor: OverlayAnchor,
    private val placementProvider: () -> OverlayPlace,
    private val zoneProvider: () -> Float,
) {
    suspend fun draw() {
        BannerContainerImpl.removeOverlay(container)
        val log = ProtectLog.channel
        val level = Level.FINE
        if (log.isEnabled) {
            log.logger.log(
                level,
                "[CC_PROTECT] drawZonedBannerOverlay: config [place = ${placementProvider().name}, zone = ${zoneProvider()}]"
            )
        }
        // The anchor's view is read once, before the job starts, so the job keeps using this view.
        val anchorView = anchor.view
        container.overlayJob = container.coroutineScope.launch {
            OverlayPlacementJob(
                container = container,
                label = zoneProvider,
                anchor = anchorView,
                placementProvider = placementProvider
            ).run()
        }
    }

    private class OverlayPlacementJob(
        private val container: BannerContainerImpl,
        private val label: () -> Float,
        private val anchor: View,
        private val placementProvider: () -> OverlayPlace,
    ) {
        private var width = 0
        suspend fun run() {
            val view = container.overlayView
            // Captured before the suspending width load, so OverlayPlacer gets the overlay view's
            // width from when the job started.
            width = view.width
            val maxWidth = BannerWidthLoader(container, anchor).load()
            // The zone is a percentage of the measured anchor width.
            val x = (label() * (maxWidth / 100f)).roundToInt()
            View(container.context).apply {
                layoutParams = FrameLayout.LayoutParams(x, MATCH_PARENT)
                // Clickable and focusable, so taps inside the zone land on this view rather than
                // on the views beneath it.
                isClickable = true
                isFocusable = true
            }.let { overlay ->
                view.run {
                    // Both are posted to the same view, so the refresh runs after the placement.
                    post(OverlayPlacer(overlay, placementProvider, width, maxWidth, x, anchor, container))
                    post(OverlayRefresh(container))
                }
            }
        }
    }

    private class BannerWidthLoader(
        private val scope: BannerContainerImpl,
        private val view: View,
    ) {
        suspend fun load(): Int = withContext(Dispatchers.Default) {
            async { LayoutAwaiter(view).await() }.await()
        }

        private class LayoutAwaiter(
            private val view: View,
        ) {
            /**
             * Resumes only when the listener resumes the continuation; if the job is cancelled,
             * for example by the next removal, the listener is unregistered so it does not stay on
             * the tree observer.
             */
            suspend fun await(): Int = suspendCancellableCoroutine { cont ->
                val listener = GlobalLayoutWidthListener(view, cont)
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
                cont.invokeOnCancellation {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                }
            }
        }
    }
}
