/*
 * Suspends until the config is ready, then emits one Unit. Reliable mode awaits the deferred
 * result; otherwise it only joins the job.
 */
package config.request

import core.ConfigImpl
import kotlinx.coroutines.flow.FlowCollector

internal class AsConfigFlowLambda(
    private val reliable: Boolean,
    private val config: ConfigImpl,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Unit>
    ) {
        if (reliable) {
            config.configDeferred.await()
        } else {
            config.configJob.join()
        }
        collector.emit(Unit)
    }
}
