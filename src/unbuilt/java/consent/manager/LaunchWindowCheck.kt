/*
 * Runs a suspending block as a race against the launch window closing, and returns the block's
 * result or null on timeout. The block and a window watcher are both children of one
 * coroutineScope. select takes whichever finishes first and cancels the other, so the scope can
 * return without waiting for it.
 */
package consent.manager

import consentlog.LoggerHolder
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.selects.select
import java.util.logging.Level

internal class LaunchWindowCheck(
    private val block: suspend () -> Any?,
    private val launchWindow: LaunchWindowFeature,
    private val onTimeout: (suspend () -> Unit)?,
) {
    suspend operator fun invoke(): Any? = coroutineScope {
        val deferred: Deferred<Any?> = async {
            block()
        }

        val windowClosed: Deferred<Unit> = async {
            // If the window is already closed, this completes at once. IdleState and
            // InsideWindowState both wait for the next OutOfWindowState.
            if (launchWindow.stateFlow.value !is LaunchWindowFeature.LaunchWindowState.OutOfWindowState) {
                launchWindow.stateFlow.filter { result ->
                    result is LaunchWindowFeature.LaunchWindowState.OutOfWindowState
                }.first()
            }
        }

        return@coroutineScope select<Any?> {
            deferred.onAwait { result ->
                windowClosed.cancel()
                result
            }

            windowClosed.onAwait {
                when {
                    // The block may have finished just as the window closed, so its result is kept
                    // rather than thrown away.
                    deferred.isCompleted -> deferred.await()
                    else -> {
                        try {
                            onTimeout?.invoke()
                        } catch (cause: Exception) {
                            val log = LoggerHolder.logger
                            if (log.isEnabled) {
                                log.delegate.log(Level.SEVERE, "insideLaunchWindowOrNull onTimeout call failed!", cause)
                            }
                        }
                        // Without this cancel, coroutineScope would wait for the block to finish
                        // before returning null.
                        deferred.cancel()
                        null
                    }
                }
            }
        }
    }
}
