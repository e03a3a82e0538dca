/*
 * Starts the given load cycle on the controller, suspending until startLoadCycle returns.
 */
package ads.interstitial

import ads.loadcycle.AdLoadCycle
import ads.params.InterstitialLoadParams
import ads.result.InterstitialLoadResult

private suspend fun InterstitialControllerImpl.loadCycleTriggerCoroutine(
    loadCycle: AdLoadCycle<InterstitialAd, InterstitialLoadParams, InterstitialLoadResult>
) {
    startLoadCycle(loadCycle)
}
