/*
 * Metric type whose measured value is a list of revenue history records.
 */
package revenue

import metrics.Metric

interface RevenueHistorySource : Metric<List<RevenueHistoryRecord>>
