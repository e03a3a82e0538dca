/*
 * Concrete BaseRevenueFirstMetric adding nothing; it takes a session tracker instead of a saved
 * store and forwards every argument.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore
import valrivik.SessionTracker

class RevenueFirstMetricImpl(
    store: PreferenceStore,
    sessionTracker: SessionTracker,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : BaseRevenueFirstMetric(store, sessionTracker, metricId, stateFlowScope)
