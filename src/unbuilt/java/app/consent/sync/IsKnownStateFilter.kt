/*
 * Returns false only when the pair's second element is AnalyticsState.UNKNOWN; a second element of
 * another type throws.
 */
package app.consent.sync

import analytics.AnalyticsState

class IsKnownStateFilter : (Pair<*, *>) -> Boolean {
    override fun invoke(pair: Pair<*, *>): Boolean {
        return (pair.second as AnalyticsState) != AnalyticsState.UNKNOWN
    }
}
