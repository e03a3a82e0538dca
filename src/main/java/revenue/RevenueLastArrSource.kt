/*
 * Metric type for a session's latest revenue values, held as DoubleValue entries.
 */
package revenue

import metrics.Metric
import money.DoubleValue

interface RevenueLastArrSource : Metric<List<DoubleValue>>
