/*
 * Concrete BaseRevenueLastArrMetric adding nothing; the session tracker it forwards decides when
 * the stored list is cleared.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore
import valrivik.SessionTracker

class RevenueLastArrSessionMetric(
    store: PreferenceStore,
    sessionTracker: SessionTracker,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : BaseRevenueLastArrMetric(store, sessionTracker, metricId, stateFlowScope)
