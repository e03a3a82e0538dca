/*
 * Exposes a stored list of first revenue values as a measurement whose total and session parts are
 * the same list and whose since-reset part is null. The list is read through
 * RevenueFirstsConverter; nothing here writes it, and startSession stores nothing. State is a
 * lazily built flow that reset rebuilds from storage, while current builds a fresh measurement on
 * each call.
 */
package revenue

import android.content.SharedPreferences
import com.lorrafen.metrics.metrics.RevenueFirstsConverter
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import metrics.Measurement
import metrics.MetricId
import metrics.TransformedMetric
import metricslog.MetricsLogger
import money.DoubleValue
import prefs.Preference
import prefs.PreferenceStore
import valrivik.SessionTracker

abstract class BaseRevenueFirstMetric(
    store: PreferenceStore,
    private val newSessionTracker: SessionTracker,
    final override val id: MetricId,
    stateFlowScope: CoroutineScope
) : RevenueFirstSource, TransformedMetric<List<Double>, List<DoubleValue>> {

    private val firsts: Preference<List<Double>> = store.convertedPreference(id.key(), RevenueFirstsConverter())
    private val lastNsId: Preference<Int> = store.intPreference(-1, "${id.key()}_last_ns_id" )

    private val stateFlow: Lazy<MutableStateFlow<Measurement<List<DoubleValue>>>> = lazy {
        MutableStateFlow(firsts.get().buildFirsts())
    }

    final override fun state() = stateFlow.value

    final override fun startSession(editor: SharedPreferences.Editor) {
        // Nothing is stored when a session starts.
    }

    final override fun current(): Measurement<List<DoubleValue>> = firsts.get().buildFirsts()

    /**
     * Without a reset, the flow keeps the value from its first access even if the stored list
     * changes.
     */
    final override fun reset() {
        stateFlow.value.value = firsts.get().buildFirsts()
    }

    private fun List<Double>.buildFirsts(): Measurement<List<DoubleValue>> {
        val realFirsts = map { DoubleValue(it) }
        // Example: stored [1.0, 2.5] gives Measurement([1.0, 2.5], null, [1.0, 2.5]) with each
        // entry wrapped as DoubleValue.
        val me = Measurement(realFirsts, null, realFirsts)
        val log = MetricsLogger
        if (log.enabled) {
            log.logger.log(Level.FINE, "$id RevenueFirst session_ns firsts: $realFirsts")
        }
        return me
    }

}
