package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.adjust.sdk.q0_2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError

/**
 * Handler for loading interstitial ads in the Unity bridge context.
 *
 * @property handler A [Handler] used for running callbacks on the main thread.
 * @property adRegistry The registry where interstitial ads are stored.
 * @property adUnitId The ID of the ad unit to be loaded.
 * @property adMarkup The markup for the ad.
 * @property callback A callback for ad load completions and failures.
*/
internal class InterstitialLoadHandler(private val handler: Handler, private val adRegistry: UnityInterstitialRegistry, private val adUnitId: String, private val adMarkup: String, private val callback: MolocoUnityLoadCallback): (InterstitialAd?, MolocoAdError.AdCreateError?) -> Unit {
    override fun invoke(result: InterstitialAd?, error: MolocoAdError.AdCreateError?): Unit {
        if (error != null) {
            handler.post(LoadFailedTask(callback, adUnitId, error))
        } else {
            // A non-null error always takes the failure path; if both arguments are null, this
            // cast throws.
            val ad = result as InterstitialAd
            val interstitialAd = adRegistry.store.interstitialAds[adUnitId]
            if (interstitialAd != null) {
                // An already loaded ad for this unit is kept, and the new ad is dropped without
                // loading.
                if (interstitialAd.isLoaded()) {
                    handler.post(q0_2(callback, adUnitId, 1))
                    return
                }
                // An earlier ad for this unit that is not loaded is destroyed before the new one
                // loads.
                interstitialAd.destroy()
            }
            ad.load(adMarkup, AdLoadListener(adRegistry, adUnitId, ad, handler, callback))
        }
    }
}
