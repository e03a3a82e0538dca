/*
 * Concrete AbstractPricedCountMetric adding nothing, passing stores, metric id and scope straight
 * through.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

class PricedCountMetricImpl(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : AbstractPricedCountMetric(store, savedStore, metricId, stateFlowScope)
