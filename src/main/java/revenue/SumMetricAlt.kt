/*
 * Concrete AbstractSumMetric adding nothing; both stores, the id and the scope go straight
 * through.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

class SumMetricAlt(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : AbstractSumMetric(store, savedStore, metricId, stateFlowScope)
