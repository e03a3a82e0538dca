/*
 * Concrete AbstractCounterMetric with no extra behaviour; all four constructor arguments pass
 * straight to its parent.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

class CounterSessionMetricAlt(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : AbstractCounterMetric(store, savedStore, metricId, stateFlowScope)
