/*
 * Metric type whose measured value is a single DoubleValue amount.
 */
package revenue

import metrics.Metric
import money.DoubleValue

interface RevenueSource : Metric<DoubleValue>
