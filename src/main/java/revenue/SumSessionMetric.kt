/*
 * Concrete AbstractSumMetric adding nothing, forwarding both stores, the metric id and the scope
 * unchanged.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

class SumSessionMetric(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : AbstractSumMetric(store, savedStore, metricId, stateFlowScope)
