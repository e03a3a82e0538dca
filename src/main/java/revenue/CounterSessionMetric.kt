/*
 * Concrete AbstractCounterMetric adding nothing, forwarding both stores, the metric id and scope
 * to it.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

class CounterSessionMetric(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : AbstractCounterMetric(store, savedStore, metricId, stateFlowScope)
