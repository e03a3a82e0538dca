package consent.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** Refreshes the age gate; past [timeoutMs] the start check is told, while the refresh goes on. */
class AgateRefresher(private val timeoutMs: Long = 3_000L) {
    fun run(scope: CoroutineScope, refresh: suspend () -> Unit, onTimeout: () -> Unit) {
        val job = scope.launch { refresh() }
        scope.launch { if (withTimeoutOrNull(timeoutMs) { job.join() } == null) onTimeout() }
    }
}
