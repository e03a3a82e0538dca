/*
 * Wraps an Int flow so each collect subscribes to the source through an adapter that forwards
 * matching values to the downstream collector unchanged and drops all others.
 */
package consent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateFilterFlow(private val source: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(FlowCollectorAdapter(collector))
    }

    class FlowCollectorAdapter(private val collector: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Passes on only the value 101.
            if (value == 101) {
                collector.emit(value)
            }
        }
    }
}
