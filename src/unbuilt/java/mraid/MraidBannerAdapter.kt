/*
 * Loads MRAID banners for a mediation layer. load checks and unpacks the request, picks a
 * visibility source and can wrap the markup in a new MraidBridge. It then hands off to
 * BannerLoadTask on a background thread, which fills mraidView. destroy, pause, focus changes and
 * show act on whichever of mraidBridge or mraidView is set, and destroy and pause post bridge work
 * to the UI thread.
 */
package mraid

import android.os.Handler
import android.os.Looper
import bridge.BridgeDestroyTask
import bridge.BridgePauseTask
import bridge.MraidBridge
import config.LoadType
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdUnit
import io.bidmachine.RendererConfiguration
import mediation.AdCallback
import mediation.AdRequestParams
import mediation.BannerCallback
import mediation.BannerRequestParams
import mediation.BaseAdapter
import mediation.MediationParams
import mraid2.MraidView
import threading.Background
import utils.ErrorLogger
import utils.UiThread
import utils.Visibility
import java.util.concurrent.atomic.AtomicBoolean

public class MraidBannerAdapter : BaseAdapter() {

    /**
     * Flipped by show; its compareAndSet lets the view be shown at most once per adapter.
     */
    public val destroyed = AtomicBoolean(false)

    public var mraidView: MraidView? = null

    public var mraidBridge: MraidBridge? = null

    override fun load(
        contextProvider: ContextProvider,
        callback: AdCallback,
        params: AdRequestParams,
        mediationParams: MediationParams,
        adUnit: NetworkAdUnit
    ) {
        // These casts are unchecked: other callback or params types throw ClassCastException.
        callback as BannerCallback
        params as BannerRequestParams
        val mraidRequest = MraidRequest(mediationParams)
        // When validate returns false, load stops without starting any task.
        if (!mraidRequest.validate(callback)) return

        // adm is expected non-null after validation; checkNotNull throws IllegalStateException
        // otherwise.
        var creativeAdm = checkNotNull(mraidRequest.adm)
        callback.setVisibilitySource(
            if (mraidRequest.loadType == LoadType.FullLoad) {
                Visibility.BidMachine
            } else {
                Visibility.All
            }
        )

        val context = contextProvider.applicationContext
        if (mraidRequest.wrapMraid) {
            val bridge = MraidBridge(true).also {
                mraidBridge = it
            }
            // With wrapMraid set, the task loads the wrapped markup and passes this bridge to the
            // view builder.
            creativeAdm = bridge.wrap(creativeAdm)
        }
        
        Background.runOnBackgroundThread(BannerLoadTask(mraidRequest, callback, this,  context, creativeAdm))

    }

    override fun destroy() {
        val mraidBridge = mraidBridge
        if (mraidBridge != null) {
            val destroyTask = {
                this@MraidBannerAdapter.mraidBridge = null
            }
            // The handler uses the calling thread's looper, or the main looper when that thread
            // has none.
            val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
            UiThread.runOnUiThread(BridgeDestroyTask(mraidBridge, destroyTask, handler))
            // The field is cleared at once and again by destroyTask if BridgeDestroyTask runs it;
            // the early return leaves mraidView untouched in this branch.
            this.mraidBridge = null
            return
        }
        try {
            mraidView?.destroy()
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
        mraidView = null
    }

    override fun pause() {
        val mraidBridge = mraidBridge
        // compareAndSet posts the pause task only on the first pause of a given bridge.
        if (mraidBridge != null && mraidBridge.isPaused.compareAndSet(false, true)) {
            UiThread.runOnUiThread(BridgePauseTask(mraidBridge))
        }
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        // Focus changes are handed to FocusChangeTask on a background thread.
        Background.runOnBackgroundThread(FocusChangeTask(this, hasFocus))
    }

    @Throws(Throwable::class)
    override fun show(rendererConfig: RendererConfiguration?) {
        // Only the first show call reaches the view; a call made while mraidView is still null
        // uses up the flag anyway.
        if (destroyed.compareAndSet(false, true)) {
            mraidView?.show(null)
        }
    }

}
