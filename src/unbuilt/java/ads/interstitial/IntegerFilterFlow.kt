/*
 * Passes on from the source's b flow only values whose Int conversion equals 4, by wrapping each
 * downstream collector in a filter.
 */
package ads.interstitial

import ja0.m1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntegerFilterFlow(
    private val source: m1_2
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.b.collect(
            IntegerFilterCollector(collector)
        )
    }

    private class IntegerFilterCollector<T>(
        private val downstream: FlowCollector<T>
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // toInt truncates, so 4.7 passes as well; a non-Number throws on the cast.
            val pass = (value as Number).toInt() == 4
            if (!pass) return

            return downstream.emit(value)
        }

    }

}
