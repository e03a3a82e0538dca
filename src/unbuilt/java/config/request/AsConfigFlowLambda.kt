package config.request

import kotlinx.coroutines.flow.FlowCollector

internal class AsConfigFlowLambda(
    private val reliable: Boolean,
    private val config: Config,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Unit>
    ) {
        // Reliable mode waits for the config result; otherwise only for the loading job to finish.
        if (reliable) {
            config.configDeferred.await()
        } else {
            config.configJob.join()
        }
        collector.emit(Unit)
    }
}
