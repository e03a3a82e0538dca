package banner

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import bannerad.BannerAd
import ccprotect.CCProtectAction
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import protectconfig.OverlayPlace
import ui.ViewUtils

/** Clicks on the container itself and on its protected zone go to its click-protection store. */
internal class ContainerClickListener(private val container: BannerContainerImpl) : View.OnClickListener {
    override fun onClick(view: View) {
        val issue = if (view === container.overlayView) BannerClickIssue.CONTAINER else BannerClickIssue.ZONE
        container.store.dispatch(CCProtectAction.Click(issue))
    }
}

/** Puts the container's frame on [parent], over the whole of it. */
internal class FrameAttacher(private val container: BannerContainerImpl, private val parent: ViewGroup) : Runnable {
    override fun run() {
        val frame = container.overlayView.parent as View
        if (frame.parent === parent) return
        ViewUtils.detach(frame)
        parent.addView(frame, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }
}

/** Moves [view] into the container. */
internal class ViewAdder(
    private val view: View,
    private val container: BannerContainerImpl,
    private val params: FrameLayout.LayoutParams,
) : Runnable {
    override fun run() {
        if (view.parent === container.overlayView) return
        ViewUtils.detach(view)
        container.overlayView.addView(view, params)
    }
}

/** Shows [ad] in the container in place of the one before it. */
internal class BannerUpdate(private val ad: BannerAd, private val container: BannerContainerImpl) : Runnable {
    override fun run() {
        val view = ad.view ?: return
        val overlay = container.overlayView
        overlay.adView?.takeIf { it !== view && it.parent === overlay }?.let(overlay::removeView)
        container.addWrappedView(view)
        overlay.adView = view
        if (ad.show()) container.store.dispatch(CCProtectAction.AdPlaced)
    }
}

/** The view the protected zone is measured on: the banner's ad. */
internal class OverlayAnchor(val view: View)

/** Puts the zone [overlay], [x] wide, at the anchor's left or right edge. */
internal class OverlayPlacer(
    private val overlay: View,
    private val placementProvider: () -> OverlayPlace,
    private val width: Int,
    private val maxWidth: Int,
    private val x: Int,
    private val anchor: View,
    private val container: BannerContainerImpl,
) : Runnable {
    override fun run() {
        // Ads are centred, so one not laid out in the container starts half the spare width in.
        val start = if (anchor.parent === container.overlayView) anchor.left else (width - maxWidth) / 2
        val left = when (placementProvider()) {
            OverlayPlace.LEFT -> start
            OverlayPlace.RIGHT -> start + maxWidth - x
        }
        overlay.setOnClickListener(ContainerClickListener(container))
        container.overlayView.addView(overlay, FrameLayout.LayoutParams(x, MATCH_PARENT).apply { leftMargin = left })
        container.overlayViewRef = WeakReference(overlay)
    }
}

/** Keeps the zone over the ad. */
internal class OverlayRefresh(private val container: BannerContainerImpl) : Runnable {
    override fun run() {
        container.overlayViewRef.get()?.bringToFront()
        container.overlayView.invalidate()
    }
}

internal class OverlayRemover(private val overlay: View, private val container: BannerContainerImpl) : Runnable {
    override fun run() {
        container.overlayView.removeView(overlay)
    }
}

/** Resumes [continuation] with the view's width once it is laid out. */
internal class GlobalLayoutWidthListener(
    private val view: View,
    private val continuation: CancellableContinuation<Int>,
) : ViewTreeObserver.OnGlobalLayoutListener {

    init {
        // A view laid out already sees no layout until something changes, so it is read once too.
        view.post { if (view.isLaidOut) onGlobalLayout() }
    }

    override fun onGlobalLayout() {
        if (continuation.isActive && view.width <= 0) return
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (continuation.isActive) continuation.resume(view.width)
    }
}
