/*
 * Passes through only true values from a Boolean source flow and drops false ones, so a source
 * that emits only false leaves the collector with nothing.
 */
package consent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueFilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FlowCollectorAdapter(collector))
    }

    class FlowCollectorAdapter(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                collector.emit(value)
            }
        }
    }
}
