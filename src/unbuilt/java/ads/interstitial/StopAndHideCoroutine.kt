/*
 * Stops and finishes the load cycle, discarding any exception. It then clears the controller's ad
 * only if one exists and is not currently showing.
 */
package ads.interstitial

import ads.loadcycle.AdLoadCycle
import ads.params.InterstitialLoadParams
import ads.result.InterstitialLoadResult

private suspend fun stopAndHideCoroutine(
    controller: InterstitialControllerImpl,
    loadCycle: AdLoadCycle<InterstitialAd, InterstitialLoadParams, InterstitialLoadResult>
) {
    // Failures while stopping are ignored
    runCatching {
        loadCycle.stop()
        loadCycle.finish(true)
    }
    val ad = controller.shownAd ?: return
    if (!ad.isShowing()) {
        controller.setLanviTecAd(null)
    }
}
