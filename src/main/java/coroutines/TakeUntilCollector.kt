/*
 * Forwards items from trigger into a ProducerScope until signal completes. A child coroutine
 * collects trigger while the caller collects signal. When signal finishes, the child is cancelled
 * and the channel is closed.
 */
package coroutines

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class TakeUntilCollector<T>(
    private val signal: Flow<Any?>,
    private val trigger: Flow<T>
) {

    suspend fun collect(
        collector: ProducerScope<T>
    ) {
        val generatorJob = collector.launch {
            TakeUntilJob(trigger, collector).run()
        }

        // Suspends until signal completes and ignores its values, so a signal that never completes
        // never ends forwarding.
        signal.collect()

        generatorJob.cancel()
        collector.close()
    }

    private class TakeUntilJob<T>(
        private val trigger: Flow<T>,
        private val collector: ProducerScope<T>) {

        suspend fun run() {
            trigger.collect(TakeUntilEmitter(collector))
        }
    }

    private class TakeUntilEmitter<T>(private val collector: ProducerScope<T>) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            collector.send(value)
        }
    }
}
