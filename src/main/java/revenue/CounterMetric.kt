/*
 * Counter metric whose inherited counter is raised by one through the caller's editor; unlike its
 * siblings, it accepts a null saved store.
 */
package revenue

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import metrics.BaseCounterMetric
import metrics.MetricId
import prefs.PreferenceStore

abstract class CounterMetric(
    store: PreferenceStore,
    savedStore: PreferenceStore?,
    id: MetricId,
    stateFlowScope: CoroutineScope
) : BaseCounterMetric(store, savedStore, id, stateFlowScope), CounterSource {

    fun incrementCounter(editor: SharedPreferences.Editor) {
        counter.set(editor, counter.get().plus(1))
    }
}
