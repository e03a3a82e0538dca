/*
 * Revenue metric that can also report how many priced events were counted.
 */
package revenue

import metrics.Measurement

interface PricedCountSource : RevenueSource {
    fun measurePricedCount(): Measurement<Int>
}
