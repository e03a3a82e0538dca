/*
 * Wraps the connection-restored flow so that each of its emissions becomes a Boolean through
 * RegionRestoredCollector, and the work runs only while this flow is collected.
 */
package consent.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RegionRestoredFlow(
    val source: ConnectionRestoredFlow,
    val manager: ConsentManager,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(RegionRestoredCollector(collector, manager))
    }
}
