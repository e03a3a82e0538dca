/*
 * Concrete BaseHistoryRevenueMetric with no extra behaviour; the second store supplies the session
 * start time.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

class HistoryRevenueMetricBeta(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : BaseHistoryRevenueMetric(store, savedStore, metricId, stateFlowScope)
