/*
 * Metric type whose measured value is a list of DoubleValue amounts.
 */
package revenue

import metrics.Metric
import money.DoubleValue

interface RevenueFirstSource : Metric<List<DoubleValue>>
