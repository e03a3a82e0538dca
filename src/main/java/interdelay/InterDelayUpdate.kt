package interdelay

import kotlinx.coroutines.CoroutineScope

import params.LastShowTimer

/**
 * The delay between interstitials counts from now, as after a show.
 */
class InterDelayUpdate(private val repository: LastShowTimer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.lastShowTime.set(System.currentTimeMillis())
    }
}
