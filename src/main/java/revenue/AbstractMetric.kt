/*
 * Abstract Int metric built on BaseCounterMetric, forwarding both preference stores, the metric id
 * and the coroutine scope unchanged to it.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.BaseCounterMetric
import metrics.Metric
import metrics.MetricId
import prefs.PreferenceStore

abstract class AbstractMetric(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope,
) : BaseCounterMetric(store, savedStore, metricId, stateFlowScope), Metric<Int>
