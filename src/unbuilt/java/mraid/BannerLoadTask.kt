/*
 * Builds and loads an inline MRAID view for a banner, run as a Runnable on a background thread by
 * MraidBannerAdapter. It copies load type and allowed actions from the request, wraps the callback
 * in a BannerListener and passes the adapter's bridge, which may be null.
 */
package mraid

import android.content.Context
import errors.AdapterError
import mediation.BannerCallback
import mraid2.AdType
import mraid2.MraidView
import utils.ErrorLogger

public class BannerLoadTask(
    val request: MraidRequest,
    val callback: BannerCallback,
    val adapter: MraidBannerAdapter,
    val context: Context,
    val creativeAdm: String
) : Runnable {
    override fun run() {
        try {
            // Define internal MRAID load mode
            val mraidType = AdType.INLINE
            val builder = MraidView.Builder(mraidType)
            builder.loadType = request.loadType
            builder.allowedActions = request.allowedActions
            builder.listener = BannerListener(callback)
            builder.bridge = adapter.mraidBridge
            val mraidView = MraidView(context, builder)
            // The view is stored on the adapter before load, so destroy can reach it even if load
            // throws.
            adapter.mraidView = mraidView
            mraidView.load(creativeAdm)
        } catch (t: Throwable) {
            // Any throwable, including one from the view constructor, is logged and reported
            // through callback.onError instead of leaving run.
            ErrorLogger.log(t)
            callback.onError(
                AdapterError.create("Exception loading MRAID banner object", t)
            )
        }
    }
}
