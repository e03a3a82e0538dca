/*
 * Maps each upstream Int, whose value is ignored, into a ConsentStep by running a hot-start
 * consent check. For every value the collector logs, dispatches CheckStarted(true) and sets
 * progress to Checking. It then awaits the region request, wrapped in progress tracking, inside
 * coroutineScope. Next it launches result handling and saves any returned response data. Last, it
 * builds the next step with createUserPropertyState, publishes it to stepState, and emits it
 * downstream. An exception from the request propagates out of emit before anything is launched,
 * saved or emitted.
 */
package consent

import event.ConsentEvent
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logs.ConsentLogs
import region.RegionResponse
import scope.ConsentScope

class MappedConsentFlow(
    private val upstream: Flow<Int>,
    private val manager: ConsentManager,
) : Flow<ConsentStep> {
    override suspend fun collect(collector: FlowCollector<ConsentStep>) {
        upstream.collect(MappedConsentCollector(collector, manager))
    }

    class MappedConsentCollector(
        private val downstream: FlowCollector<ConsentStep>,
        private val manager: ConsentManager,
    ) : FlowCollector<Int> {
        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(value: Int) {
            val progress = manager.progress
            val log = ConsentLogs.log
            val level = Level.FINE
            if (log.enabled) {
                log.logger.log(level, "[ConsentManager][start_check][HOT] check if need to show consent or block on hot start")
            }
            manager.agate.dispatch(ConsentEvent.CheckStarted(true))
            progress.set(ConsentProgress.Stage.Checking)
            // The lambda classes are suspend functions at runtime, so they are handed over as such.
            val result = coroutineScope(
                ProgressTrackingLambda(ConsentRequestLambda(manager, null), progress, null, null)
                    as suspend CoroutineScope.() -> Result<RegionResponse>?
            )
            // Launched in ConsentScope rather than awaited, so this handling can run concurrently
            // with the save and emit below; it gets the result even when it is null.
            ConsentScope.launch(block = ConsentResultLambda(manager, result, null) as suspend CoroutineScope.() -> Unit)
            // A null result and a failed Result both leave response null, so nothing is saved.
            val response = result?.getOrNull()
            if (response != null) {
                manager.responseStore.save(response.data)
            }
            val nextStep = manager.createUserPropertyState()
            // The step reaches stepState before the downstream emit, so stepState already holds it
            // when collectors receive it.
            manager.stepState.d(nextStep)
            downstream.emit(nextStep)
        }
    }
}
