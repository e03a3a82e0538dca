package app.fairfax.analytics

import kotlinx.coroutines.flow.first

/**
 * Waits until the configuration is ready, then starts the event processing.
 */
internal suspend fun FairFaxAnalytics.startWhenConfigured() {
    // Returns at once if a ready config is already present.
    configState.first { it.isReady }
    startProcessorIfNeeded()
}

internal suspend fun processQueue(pipeline: ConsentProcessor) {
    // Runs until the channel closes, handling events one at a time in order.
    for (event in pipeline.eventChannel) {
        pipeline.processEvents(event)
    }
}
