/*
 * Concrete AbstractPricedCountMetric adding nothing, forwarding both stores, the id and the scope
 * unchanged.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

class PricedCountSessionMetricAlt(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : AbstractPricedCountMetric(store, savedStore, metricId, stateFlowScope)
