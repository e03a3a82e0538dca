/*
 * Concrete AbstractPricedCountMetric with no extra behaviour; all four constructor arguments go to
 * its parent.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

class PricedCountSessionMetric(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    metricId: MetricId,
    stateFlowScope: CoroutineScope
) : AbstractPricedCountMetric(store, savedStore, metricId, stateFlowScope)
