/*
 * Holds the shared load state for MAX-based mediator loaders: a one-shot result deferred, the
 * current load job and an optional timeout job. Subclasses run a load inside runInterruptibleLoad,
 * which publishes its job as mainJob, and may race scheduleTMax against it. The first call to
 * complete fixes the result and cancels the timer. If the timer fires first, it records a timeout
 * error and retries through loadAd with no timer.
 */
package app.mediator

import adresult.AdResult
import app.ads.Ad
import com.applovin.mediation.MaxError
import com.applovin.mediation.adapter.MaxAdapterError
import concurrency.AppDispatchers
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import tracking.ApplicationTracker
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds

abstract class BaseMaxMediatorLoader<AdT : Ad, MediatorParams>(
    val applicationTracker: ApplicationTracker
) : MediatorLoader<AdT, MediatorParams> {

    @kotlin.concurrent.Volatile
    var mainJob: Job? = null

    @kotlin.concurrent.Volatile
    var tMaxJob: Job? = null

    var lastError: MaxError? = null

    val resultDeferred = CompletableDeferred<AdResult<AdT>>()

    /**
     * Maps the last MAX error code to a reason label; no error, or any other code, gives ERROR.
     */
    val errorReason: String
        get() = when (lastError?.code) {
            204 -> "NO_FILL"
            -5206 -> "tmax"
            else -> "ERROR"
        }

    /**
     * getCompleted throws IllegalStateException until the deferred completes, so this checks
     * readiness without suspending.
     */
    val isResultReady: Boolean get() = try { resultDeferred.getCompleted(); true } catch (e: IllegalStateException) { false }

    suspend fun awaitResult(): AdResult<AdT> = resultDeferred.await()

    val result: AdResult<AdT> get() = resultDeferred.getCompleted()

    val isSuccess: Boolean get() = try { resultDeferred.getCompleted() is AdResult.AdResultSuccess } catch (e: IllegalStateException) { false }

    /**
     * Returns false if a result was already set, but still cancels any pending timer.
     */
    fun complete(result: AdResult<AdT>): Boolean = resultDeferred.complete(result).also { tMaxJob?.cancel() }

    suspend fun runInterruptibleLoad(block: suspend CoroutineScope.() -> Unit) {
        var loadJob: Job? = null
        try {
            coroutineScope {
                loadJob = currentCoroutineContext()[Job]
                mainJob = loadJob
                block()
            }
        } finally {
            // Clears mainJob only if a newer load has not replaced it.
            if (mainJob === loadJob) {
                mainJob = null
            }
        }
    }

    suspend fun scheduleTMax(timeoutMillis: Long, useTmax: Boolean) {
        tMaxJob?.cancel()
        if (!useTmax) return
        val self = currentCoroutineContext()[Job]
        tMaxJob = self
        try {
            delay(timeoutMillis.milliseconds)
            // A result may arrive during the delay, and then the retry is skipped.
            if (currentCoroutineContext().isActive && !isResultReady) {
                lastError = MaxAdapterError.TIMEOUT
                loadAd(useTmax = false)
            }
        } finally {
            if (tMaxJob === self) {
                tMaxJob = null
            }
        }
    }

    suspend fun waitForeground() {
        suspendCancellableCoroutine<Unit> { continuation ->
            val observer = AppDispatchers.scope.launch {
                ensureActive()
                applicationTracker.observeState(true)
                    // 101 is the foreground state
                    .filter { it == 101 }
                    .first()
                continuation.resume(Unit)
            }
            // Cancelling the waiter also stops the observer on the app-wide scope.
            continuation.invokeOnCancellation { observer.cancel() }
        }
    }
}
