/*
 * Abstract counter base joining CounterMetric's stored counter to the CounterSource type, passing
 * every argument straight through.
 */
package revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.PreferenceStore

abstract class AbstractCounterMetric(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    id: MetricId,
    stateFlowScope: CoroutineScope,
) : CounterMetric(store, savedStore, id, stateFlowScope), CounterSource
