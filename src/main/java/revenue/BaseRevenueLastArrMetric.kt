/*
 * Holds the latest revenue values of the current session in a stored list, tagged with the id of
 * the session they belong to. startSession clears the list and records the new id when the tracker
 * reports a session other than the stored one; LastArrUpdater appends values through the public
 * lastArr and lastNsId preferences. The measurement repeats the list as total and session parts
 * with no since-reset part, and reset republishes it to the lazily built state flow.
 */
package revenue

import android.content.SharedPreferences
import com.lorrafen.metrics.metrics.RevenueLastArrConverter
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

abstract class BaseRevenueLastArrMetric(
    private val store: PreferenceStore,
    private val newSessionTracker: SessionTracker,
    final override val id: MetricId,
    stateFlowScope: CoroutineScope
) : RevenueLastArrSource, TransformedMetric<List<Double>, List<DoubleValue>> {

    val lastArr: Preference<List<Double>> = store.convertedPreference(id.key(), RevenueLastArrConverter())
    /**
     * Defaults to -1, so a fresh store reads as having no session recorded.
     */
    val lastNsId: Preference<Int> = store.intPreference(-1, "${id.key()}_last_ns_id" )

    private val stateFlow: Lazy<MutableStateFlow<Measurement<List<DoubleValue>>>> = lazy {
        MutableStateFlow(lastArr.get().buildLastArr())
    }

    final override fun state() = stateFlow.value

    final override fun startSession(editor: SharedPreferences.Editor) {
        val session = newSessionTracker.session.id
        // A matching id leaves the list intact, so repeated calls within one session keep its
        // values.
        if (session != lastNsId.get()) {
            lastNsId.set(editor, session)
            lastArr.set(editor, emptyList())
        }
    }

    final override fun current(): Measurement<List<DoubleValue>> = lastArr.get().buildLastArr()

    final override fun reset() {
        stateFlow.value.value = lastArr.get().buildLastArr()
    }

    private fun List<Double>.buildLastArr(): Measurement<List<DoubleValue>> {
        val last = map { DoubleValue(it) }
        val me = Measurement(last, null, last)
        val log = MetricsLogger
        if (log.enabled) {
            log.logger.log(Level.FINE, "$id RevenueLastArr session_ns last: $last")
        }
        return me
    }
}
