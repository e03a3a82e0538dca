/*
 * Runs at most one background request at a time and shares its result with all concurrent callers.
 * A mutex guards the job and deferred pair. startRequest joins a pending deferred, or relaunches
 * the job on reload while keeping that deferred, or creates a fresh one. Callers then await
 * outside the lock, and cancelRequest fails the deferred.
 */
package config.request

import config.ConfigModule
import coroutine.ConfigScope
import java.util.concurrent.CancellationException
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MultiRequestManager<T>(private val tag: String) {
    private val mutex = Mutex()

    private var job: Job? = null
    private var deferred: CompletableDeferred<T>? = null

    suspend fun startRequest(
        reloadRequested: Boolean,
        block: suspend () -> T,
    ): T {
        mutex.withLock {
            // A running request is reused unless a reload is requested
            if (deferred?.isCompleted == false && !reloadRequested) {
                if (ConfigModule.MODULE.enabled) {
                    ConfigModule.MODULE.logger.log(Level.CONFIG, "$tag already loading. Ignore and wait for result")
                }
                return@withLock
            }

            when {
                // A finished or absent deferred is replaced, so a completed result is never handed
                // out again.
                deferred?.isCompleted == true || deferred == null -> {
                    if (ConfigModule.MODULE.enabled) {
                        ConfigModule.MODULE.logger.log(Level.CONFIG, "$tag start new config request")
                    }
                    deferred = CompletableDeferred()
                }

                else -> {
                    if (ConfigModule.MODULE.enabled) {
                        ConfigModule.MODULE.logger.log(Level.CONFIG, "$tag already loading. Cancel previous request")
                    }
                    // On reload the old job is cancelled and joined, but the pending deferred is
                    // kept, so existing waiters get the new result.
                    job?.let { it.cancelAndJoin() }
                }
            }

            // The block runs in ConfigScope, so a caller that stops waiting does not cancel the
            // shared work.
            job = ConfigScope.scope.launch {
                try {
                    val result = block()
                    mutex.withLock {
                        deferred?.complete(result)
                    }
                } catch (exc: Exception) {
                    if (ConfigModule.MODULE.enabled) {
                        ConfigModule.MODULE.logger.log(Level.CONFIG, "$tag failed: ${exc.message}")
                    }
                    // A job cancelled by reload (isActive false) leaves the deferred for its
                    // replacement; any other failure fails every waiter.
                    if (exc !is CancellationException || isActive) {
                        mutex.withLock {
                            deferred?.completeExceptionally(exc)
                        }
                    }
                }
            }
        }
        // The await runs after the lock is released, so other callers can enter meanwhile; a null
        // deferred surfaces as cancellation.
        return deferred?.await() ?: throw CancellationException()
    }

    suspend fun cancelRequest() {
        mutex.withLock {
            job?.let {
                if (ConfigModule.MODULE.enabled) {
                    ConfigModule.MODULE.logger.log(Level.CONFIG, "$tag cancel")
                }
                it.cancel()
            }
            deferred?.completeExceptionally(CancellationException())
        }
    }
}
