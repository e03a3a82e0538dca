package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.adjust.sdk.t0_2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

/**
 * Handler for showing interstitial ads in the Unity bridge context.
 *
 * @property handler A [Handler] used for running callbacks on the main thread.
 * @property callback A callback for ad show completions and failures.
 */
internal class InterstitialShowHandler(private val handler: Handler, private val callback: MolocoUnityShowCallback): InterstitialAdShowListener {
    /**
     * Every event is posted to the handler rather than run on the calling thread, so callbacks
     * arrive on the handler's thread in posting order.
     */
    override fun onAdClicked(molocoAd: MolocoAd) {
        handler.post(ClickTask(callback, molocoAd))
    }
    override fun onAdHidden(molocoAd: MolocoAd) {
        handler.post(t0_2(1, callback, molocoAd))
    }
    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        handler.post(ShowFailedTask(callback, molocoAdError))
    }
    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        handler.post(ShowSuccessRunnable(callback, molocoAd))
    }
}
