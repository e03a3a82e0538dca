package app.consent.ui

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * Waits 300 ms once the easy consent flow has finished.
 */
internal suspend fun easyFlowFinishedDelay() {
    // Suspends without blocking the thread; cancelling the caller ends the wait early.
    delay(300L.milliseconds)
}
