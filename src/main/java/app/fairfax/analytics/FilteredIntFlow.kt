/*
 * Wraps an upstream Int flow so that collectors receive only the elements that pass the nested
 * collector's check, in upstream order.
 */
package app.fairfax.analytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredIntFlow(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call makes a fresh filtering wrapper, so separate collections share no
        // state.
        upstream.collect(FilteredIntCollector(collector))
    }

    // Passes on only the value 101.
    private class FilteredIntCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (value == 101) {
                downstream.emit(value)
            }
        }
    }
}
