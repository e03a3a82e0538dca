/*
 * Defines two (Throwable?) -> Unit handlers for when a load ends: one cancels a job and stops the
 * mediator, and the other destroys an ad spot.
 */
package app.mediator

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import kotlinx.coroutines.CompletableJob
import java.util.concurrent.atomic.AtomicBoolean

internal class CompletionCallback(
    private val job: CompletableJob,
    private val mediator: MultiAdUnitMediator
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        job.cancel()
        // Failures while stopping are ignored
        runCatching { mediator.stop(true, true) }
    }
}

internal class CleanupCallback(
    private val loading: AtomicBoolean,
    private val spot: InneractiveAdSpot
) : (Throwable?) -> Unit {
    /**
     * The spot is destroyed only while the loading flag is still set.
     */
    override fun invoke(e: Throwable?) {
        if (loading.get()) {
            spot.destroy()
        }
    }
}
