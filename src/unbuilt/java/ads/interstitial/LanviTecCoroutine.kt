/*
 * Handles a cause code. For 1, 4 and 6 it stamps the time, clears the ad with setLanviTecAd(null),
 * requests an ad and launches the load cycle. For 3 it only bumps the counter. For 7 it requests
 * only while no ad is shown, and any other code just requests.
 */
package ads.interstitial

import ads.coroutines.AdsCoroutineScope
import kotlinx.coroutines.launch

private suspend fun InterstitialControllerImpl.lanviTecCoroutine(causeSource: Int) {
    val repository = firstShowFlag
    val factory = adRequestFactory
    when (causeSource) {
        1, 4, 6 -> {
            repository.lastLanviTecTimestamp = System.currentTimeMillis()
            setLanviTecAd(null)

            factory.nAdRequestCause = causeSource
            val state = factory.requestState
            // The cause is recorded first, but a request is tried only when requestState is 0 or
            // 7.
            if (state == 0 || state == 7) {
                factory.tryRequestAd(causeSource)
            }
            // Launched in AdsCoroutineScope, so this function returns without waiting for the
            // cycle.
            AdsCoroutineScope.launch {
                startLoadCycle(loadCycle)
            }
        }

        3 -> {
            repository.lanviTecCounter = repository.lanviTecCounter + 1
        }

        7 -> {
            val ad = shownAd
            if (ad == null) {
                factory.nAdRequestCause = causeSource
                val state = factory.requestState
                if (state == 0 || state == 7) {
                    factory.tryRequestAd(causeSource)
                }
            }
        }

        else -> {
            factory.nAdRequestCause = causeSource
            val state = factory.requestState
            if (state == 0 || state == 7) {
                factory.tryRequestAd(causeSource)
            }
        }
    }
}
