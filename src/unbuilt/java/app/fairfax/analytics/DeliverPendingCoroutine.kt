/*
 * Asks the tracker's sender, if a tracker exists, to deliver using the configured interval; any
 * error is swallowed.
 */
package app.fairfax.analytics

internal suspend fun FairFaxAnalytics.deliverPendingEvents() {
    runCatching {
        tracker?.let { it.dataSender.deliver(it.config.interval) }
    }
}
