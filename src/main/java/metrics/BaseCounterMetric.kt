/*
 * Measures a stored integer count three ways: the total, the gain since an in-memory baseline that
 * reset moves, and the gain since the session start, but only when a session store is given. The
 * state flow is made lazily from the first measurement, and reset publishes a new one.
 */
package metrics

import android.content.SharedPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

import prefs.Preference
import prefs.PreferenceStore

/**
 * A stored count, measured in all, since the last reset and since the session started.
 */
abstract class BaseCounterMetric(
    store: PreferenceStore,
    savedStore: PreferenceStore?,
    final override val id: MetricId,
    stateFlowScope: CoroutineScope
) : Metric<Int> {

    protected val counter: Preference<Int> = store.intPreference(0, id.key())
    private val sessionCounter: Preference<Int>? = savedStore?.intPreference(counter.get(), id.key())
    /**
     * Only in memory, so each new instance starts at zero since reset.
     */
    private var baseline = counter.get()

    private val stateFlow = lazy { MutableStateFlow(current()) }

    final override fun state() = stateFlow.value

    final override fun current(): Measurement<Int> {
        val count = counter.get()
        return Measurement(count, count - baseline, sessionCounter?.let { count - it.get() })
    }

    final override fun startSession(editor: SharedPreferences.Editor) {
        sessionCounter?.set(editor, counter.get())
    }

    final override fun reset() {
        baseline = counter.get()
        state().value = current()
    }
}
