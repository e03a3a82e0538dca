/*
 * Concrete BaseHistoryRevenueMetric adding nothing; all arguments, including the session start
 * store, pass straight through.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

class HistoryRevenueSessionMetric(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : BaseHistoryRevenueMetric(store, savedStore, metricId, stateFlowScope)
