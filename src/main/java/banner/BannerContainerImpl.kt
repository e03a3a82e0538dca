/*
 * Hosts a protected banner overlay inside a given FrameLayout. On construction it creates a store
 * seeded with the initial config, starts collectors for the banner source and for the store's
 * state and events, then adds a ProtectedBannerView sized to the banner height and aligned by the
 * position's gravity. Later calls turn visibility changes into store actions and send view work
 * through the UI-thread runner or the overlay view's message queue. The scope, overlay job and
 * weak references are internal so that helpers in this package, such as the overlay removal and
 * drawing jobs, can read and replace them.
 */
package banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.annotation.Px
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.web.utils.DeviceInfo as AppInfo
import bannerad.BannerAd
import ccprotect.CCProtectAction
import ccprotect.CCProtectAppInfo
import ccprotect.CCProtectState
import ccprotect.CCProtectStore
import ccprotect.ProtectedBannerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import protectconfig.ProtectConfig
import threading.UiThreadRunner

@MainThread
internal class BannerContainerImpl(
    private val frame: FrameLayout,
    @Px private val bannerHeight: Int,
    @Px private val verticalOffset: Int,
    override val position: BannerPosition,
    source: BannerSource,
    initialConfig: ProtectConfig,
    appInfo: AppInfo,
    sessionTracker: SessionTracker,
) : BannerHost {

    override val context: Context get() = frame.context
    /**
     * Holds the coroutine that places the current zoned overlay; removal cancels it before
     * detaching the old overlay view.
     */
    internal var overlayJob: Job? = null
    internal val store =
        CCProtectStore(CCProtectState.Initial, initialConfig, CCProtectAppInfo(appInfo), sessionTracker)
    /**
     * SupervisorJob keeps one failing child, such as a collector, from cancelling its siblings;
     * children run on the main dispatcher, and failures go to BannerExceptionHandler.
     */
    internal val coroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + BannerExceptionHandler(CoroutineExceptionHandler.Key)
    )
    /**
     * Weak, so holding the reference does not by itself keep the extra overlay view or the
     * listener alive; get() returns null once it is cleared or collected.
     */
    internal var overlayViewRef: WeakReference<View> = WeakReference(null)
    internal var listenerRef: WeakReference<BannerListener> = WeakReference(null)
    internal val overlayView: ProtectedBannerView

    init {
        // These collectors run in this container's scope, so cancelling that scope stops them.
        coroutineScope.launch { observeBannerSource(source, this@BannerContainerImpl) }
        store.state.onEach { onCCProtectState(this@BannerContainerImpl, it) }.launchIn(coroutineScope)
        store.events.onEach { onCCProtectEvent(this@BannerContainerImpl, it) }.launchIn(coroutineScope)

        overlayView =
            ProtectedBannerView(frame.context).also {
                // Only a TOP banner gets a top margin and only a BOTTOM banner a bottom margin,
                // both equal to verticalOffset in pixels; for example, TOP with offset 16 gives
                // margins (0, 16, 0, 0), and any other position gets none.
                val offsetHorizontalDp = if (position == BannerPosition.TOP) verticalOffset else 0
                val offsetBottomDp = if (position != BannerPosition.BOTTOM) 0 else verticalOffset
                it.layoutParams = FrameLayout.LayoutParams(
                    MATCH_PARENT,
                    bannerHeight,
                    position.gravity
                ).apply {
                    setMargins(0, offsetHorizontalDp, 0, offsetBottomDp)
                }
                frame.addView(it)
                // The click listener is set after the view joins the frame, and it receives this
                // container.
                it.setContainerClickListener(ContainerClickListener(this))
            }
    }

    companion object {
        /**
         * Switches to the main dispatcher because removal reads and replaces the container's job
         * and view references, which this class uses on the main thread.
         */
        suspend fun removeOverlay(container: BannerContainerImpl) {
            withContext(Dispatchers.Main) {
                OverlayRemovalJob(container).run()
            }
        }
    }

    /**
     * The view is not changed here; the choice becomes a SetVisible action, and the state
     * collector started in init handles the resulting state.
     */
    fun setVisibility(visibility: OverlayVisibility) {
        store.dispatch(
            when (visibility) {
                OverlayVisibility.VISIBLE -> CCProtectAction.SetVisible(true)
                OverlayVisibility.HIDDEN -> CCProtectAction.SetVisible(false)
            }
        )
    }

    override fun attachTo(view: ViewGroup) {
        UiThreadRunner.runOnUiThread(FrameAttacher(this, view))
    }

    override fun addView(view: View, params: FrameLayout.LayoutParams) {
        UiThreadRunner.runOnUiThread(ViewAdder(view, this, params))
    }

    /**
     * Posted to the overlay view's queue, so the update runs on the UI thread after work already
     * queued on that view.
     */
    override fun postUpdate(source: BannerAd) {
        overlayView.post(BannerUpdate(source, this))
    }

    /**
     * Sizes the child to its content and aligns it with the same gravity as the overlay view.
     */
    override fun addWrappedView(view: View) {
        val params = FrameLayout.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT,
            position.gravity
        )
        addView(view, params)
    }
}
