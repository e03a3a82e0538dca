/*
 * Suspends until the controller's showEvents flow accepts a null emission.
 */
package ads.interstitial

private suspend fun InterstitialControllerImpl.cycleEmitCoroutine() {
    showEvents.emit(null)
}
