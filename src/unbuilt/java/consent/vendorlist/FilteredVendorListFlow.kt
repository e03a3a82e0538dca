/*
 * Wraps an upstream source in a Flow that drops every state that isBlocked reports as blocked and
 * forwards the rest in order.
 */
package consent.vendorlist

import h30.z1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.agate.ConsentUiState
import app.agate.isBlocked

/**
 * Passes on only the states that are not blocked.
 */
internal class FilteredVendorListFlow(
    private val upstream: z1_2<ConsentUiState>
) : Flow<ConsentUiState> {

    /**
     * Each collect starts a fresh upstream collection with its own filtering wrapper.
     */
    override suspend fun collect(collector: FlowCollector<ConsentUiState>) {
        upstream.collect(FilteringCollector(collector))
    }

    private class FilteringCollector(
        private val downstream: FlowCollector<ConsentUiState>
    ) : FlowCollector<ConsentUiState> {

        override suspend fun emit(value: ConsentUiState) {
            if (!isBlocked(value.status)) {
                downstream.emit(value)
            }
        }
    }
}
