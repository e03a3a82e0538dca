/*
 * Concrete AbstractSumMetric with no extra behaviour, passing every constructor argument to its
 * parent.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

class SumMetricImpl(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : AbstractSumMetric(store, savedStore, metricId, stateFlowScope)
