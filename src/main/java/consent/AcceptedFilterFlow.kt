/*
 * Wraps a Boolean flow so collectors receive only true values; each collect call subscribes to the
 * source through an adapter that drops every false emission.
 */
package consent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AcceptedFilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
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
