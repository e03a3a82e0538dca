/*
 * Builds an interstitial MRAID view from a request and loads the given markup for a fullscreen
 * adapter. A FullscreenHolder ties the parts together: it gets a FullscreenListener built from the
 * context, callback and the adapter's shared listener, and its bridge becomes the view's listener.
 * The holder keeps the view and is stored on the adapter before load starts. Any throwable is
 * logged and passed to the callback as an AdapterError.
 */
package mraid

import android.content.Context
import errors.AdapterError
import mediation.AdLifecycleListener
import mraid2.AdType
import mraid2.FullscreenHolder
import mraid2.MraidView
import utils.ErrorLogger

public class FullscreenLoadTask(
    val adapter: MraidFullscreenAdapter,
    val request: MraidRequest,
    val context: Context,
    val callback: AdLifecycleListener,
    val creativeAdm: String
) : Runnable {
    override fun run() {
        try {
            val holder = FullscreenHolder()
            // Define internal MRAID load mode
            val mraidType = AdType.INTERSTITIAL
            val builder = MraidView.Builder(mraidType)
            builder.loadType = request.loadType
            builder.allowedActions = request.allowedActions
            // Orientation, close delay, size, skip offset, maximum duration, custom close, SDK
            // version and timeout are copied unchanged from the request.
            builder.orientation = request.orientation
            builder.closeDelay = request.closeDelay
            holder.fullscreenListener = FullscreenListener(context, callback, adapter.sharedListener)
            builder.width = request.width
            builder.height = request.height
            builder.skipOffset = request.skipOffset
            builder.maxDuration = request.maxDuration
            builder.useCustomClose = request.useCustomClose
            builder.sdkVersion = request.sdkVersion
            builder.timeoutMs = request.timeoutMs
            // The adapter's shared listener is used twice: as the view's bridge and inside the
            // FullscreenListener.
            builder.bridge = adapter.sharedListener
            builder.interstitial = true
            builder.listener = holder.bridge

            val mraidView = MraidView(context, builder)
            holder.view = mraidView
            // Assigned before load, so the adapter holds the holder and view even if load throws.
            adapter.holder = holder
            mraidView.load(creativeAdm)
        } catch (t: Throwable) {
            ErrorLogger.log(t)
            callback.onError(
                AdapterError.create("Exception loading MRAID fullscreen object", t)
            )
        }
    }
}
