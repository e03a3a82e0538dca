/*
 * Pauses the given load cycle, neither stopping nor finishing it, unlike the stop-and-hide path.
 */
package ads.interstitial

import ads.loadcycle.AdLoadCycle
import ads.params.InterstitialLoadParams
import ads.result.InterstitialLoadResult

private suspend fun stopLoadCycleCoroutine(
    loadCycle: AdLoadCycle<InterstitialAd, InterstitialLoadParams, InterstitialLoadResult>
) {
    loadCycle.pause()
}
