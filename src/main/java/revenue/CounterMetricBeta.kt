/*
 * Concrete CounterMetric with no extra behaviour, passing stores, id and scope straight through.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

class CounterMetricBeta(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : CounterMetric(store, savedStore, metricId, stateFlowScope)
