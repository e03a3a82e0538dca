package metrics

import android.content.SharedPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

import money.DoubleValue

import prefs.Preference

/**
 * A stored amount that subclasses measure against their own baselines.
 */
abstract class BaseValueMetric(
    final override val id: MetricId,
    stateFlowScope: CoroutineScope
) : Metric<DoubleValue> {

    abstract fun preference(): Preference<Double>

    /** The amount when the session started, where the metric keeps one. */
    abstract fun sessionPreference(): Preference<Double>?

    abstract fun measure(value: Any?): Measurement<DoubleValue>

    abstract fun updateBaseline(value: Any?)

    private val stateFlow = lazy { MutableStateFlow(current()) }

    final override fun state() = stateFlow.value

    final override fun current(): Measurement<DoubleValue> = measure(preference().get())

    override fun startSession(editor: SharedPreferences.Editor) {
        sessionPreference()?.set(editor, preference().get())
    }

    override fun reset() {
        updateBaseline(preference().get())
        state().value = current()
    }
}
