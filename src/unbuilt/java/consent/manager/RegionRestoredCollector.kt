/*
 * Reacts to each connection-restored signal by fetching the region again when it is not yet
 * determined. It starts the consent flow only if the fresh result succeeded and its source is the
 * server. Downstream receives true when the flow was started and false otherwise.
 */
package consent.manager

import kotlinx.coroutines.flow.FlowCollector
import logging.ConsentLog
import region.RegionSource
import region.RegionState
import java.util.logging.Level

class RegionRestoredCollector(
    val downstream: FlowCollector<Boolean>,
    val manager: ConsentManager,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val regionProvider = manager.regionProvider

        // An already determined region skips the fetch entirely and reports false.
        if (regionProvider.state.value is RegionState.Determined) {
            downstream.emit(false)
            return
        }

        val log = ConsentLog.log
        val level = Level.FINE
        if (log.enabled) {
            log.logger.log(level, "[ConsentManager] Internet connection restored. Check if need to block")
        }

        val freshResult = regionProvider.fetch()
        val freshUnwrapped = l30.h.b(freshResult)

        var shown = false
        if (freshUnwrapped.isSuccess) {
            // A successful result from any other source still emits false without starting the
            // flow.
            if (regionProvider.source() == RegionSource.SERVER) {
                shown = true
                manager.startConsentFlow(freshUnwrapped, false)
            }
        }

        downstream.emit(shown)
    }
}
