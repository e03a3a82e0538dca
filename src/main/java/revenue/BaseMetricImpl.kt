package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

/**
 * Concrete counter metric exposed as Metric<Int> through AbstractMetric.
 */
class BaseMetricImpl(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : AbstractMetric(store, savedStore, metricId, stateFlowScope)
