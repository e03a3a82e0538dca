/*
 * Marker type for metrics whose measured value is an Int count.
 */
package revenue

import metrics.Metric

interface CounterSource : Metric<Int>
