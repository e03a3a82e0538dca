/*
 * Passes on only the false values of an upstream Boolean flow: each collect wraps the caller's
 * collector in a filtering collector and collects the upstream through it.
 */
package ads.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFilterFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return upstream.collect(BooleanFilterCollector(collector))
    }

    private class BooleanFilterCollector<T>(
        private val downstream: FlowCollector<T>
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Only false values are passed on
            val pass = !(value as Boolean)
            if (!pass) return

            return downstream.emit(value)
        }

    }

}
