/*
 * Runs a block while racing it against the consent state reaching Accepted. If the block finishes
 * first, its result is returned and the consent watcher is cancelled. If acceptance arrives first
 * while the block is still running, the optional onTimeout hook runs, the block is cancelled and
 * null is returned.
 */
package consent

import consentlog.ConsentLogs
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.selects.select

internal class LaunchWindowCheck(
    private val deferredBlock: suspend () -> Any?,
    private val consentState: ConsentState,
    private val onTimeout: (suspend () -> Unit)?
) {
    suspend fun execute(coroutineScope: CoroutineScope): Any? {
        val deferred = coroutineScope.async { deferredBlock() }
        val jobState = coroutineScope.async {
            // If consent is already Accepted, this async completes at once. The block then keeps
            // its result only if it had already finished.
            if (consentState.state.value !is ConsentState.Decision.Accepted) {
                consentState.state.filter { stage ->
                    stage is ConsentState.Decision.Accepted
                }.first()
            }
        }
        return select<Any?> {
            deferred.onAwait { result ->
                jobState.cancel()
                result
            }
            jobState.onAwait {
                // The block may complete at the same moment acceptance arrives. Its result is
                // returned here rather than dropped.
                if (deferred.isCompleted) {
                    deferred.await()
                } else {
                    try {
                        onTimeout?.invoke()
                    } catch (e: Exception) {
                        val log = ConsentLogs.log
                        if (log.enabled) {
                            log.logger.log(Level.SEVERE, "insideLaunchWindowOrNull onTimeout call failed!", e)
                        }
                    }
                    deferred.cancel()
                    null
                }
            }
        }
    }
}
