package app.fairfax.analytics

import analytics.module.AnalyticsModule
import auth.Credentials
import client.FairFaxClient
import java.util.logging.Level
import kotlinx.coroutines.launch

/**
 * Builds the client from the loaded keys.
 *
 * A failure to load the keys is logged and rethrown.
 */
internal fun FairFaxAnalytics.createClient(): FairFaxClient {
    // The failure is logged only when the module is enabled, then rethrown by getOrThrow.
    val result = runCatching { keyProvider.loadKeys() }
    result.exceptionOrNull()?.let { e ->
        if (AnalyticsModule.MODULE.enabled) {
            AnalyticsModule.MODULE.logger.log(
                Level.SEVERE,
                "[FAIRFAX]: FAILED TO LOAD KEYS, REMOTE REPOSITORY UNAVAILABLE [${e.message}]"
            )
        }
    }
    val keys = result.getOrThrow()
    return FairFaxClient(configState.value, httpClient, Credentials(keys.primary, keys.alternate, deviceInfo))
}

/**
 * Launches the event processing coroutine exactly once.
 */
internal fun FairFaxAnalytics.startProcessorIfNeeded() {
    val pls = pipeline
    // Only the caller that flips false to true launches. Every later call returns at once, even
    // after the coroutine has ended.
    if (!pls.started.compareAndSet(false, true)) return
    pls.scope.launch {
        processQueue(pls)
    }
}
