/*
 * Turns each upstream Boolean, whose value is ignored, into a downstream Boolean saying whether
 * blocking was triggered after the internet connection returns. InternetRestoredCollector does the
 * work per value: it skips when the region is already resolved, otherwise awaits a region fetch
 * and starts the consent flow only for a successful server-sourced result.
 */
package consent

import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await
import logs.ConsentLogs
import region.RegionSource
import region.RegionState

class InternetRestoredFlow(
    private val upstream: Flow<Boolean>,
    private val manager: ConsentManager,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(InternetRestoredCollector(collector, manager))
    }

    class InternetRestoredCollector(
        private val downstream: FlowCollector<Boolean>,
        private val manager: ConsentManager,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val regionProvider = manager.regionProvider
            // With the region already resolved, nothing is fetched, but false is still emitted so
            // downstream sees one value per tick.
            if (regionProvider.state.value is RegionState.Resolved) {
                downstream.emit(false)
                return
            }

            val log = ConsentLogs.log
            val level = Level.FINE
            if (log.enabled) {
                log.logger.log(level, "[ConsentManager] Internet connection restored. Check if need to block")
            }
            val applicationInfo = regionProvider.fetch().await()
            // A successful fetch whose source is anything but SERVER yields false and starts no
            // flow.
            val shouldBlock = applicationInfo.isSuccess && regionProvider.source() == RegionSource.SERVER
            if (shouldBlock) {
                manager.startConsentFlow(applicationInfo, false)
            }
            downstream.emit(shouldBlock)
        }
    }
}
