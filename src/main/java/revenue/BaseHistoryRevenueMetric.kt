/*
 * Stores the last ten priced events as time-stamped records and presents them as a three-part
 * measurement: every stored record, those since the last reset, and those since the stored session
 * start time. saveRevenue appends a record through the caller's editor, startSession writes the
 * current time as the session start, and reset moves the reset time to now and republishes the
 * state flow. The flow is built lazily from the stored history on first access through state.
 */
package revenue

import android.content.SharedPreferences
import com.lorrafen.metrics.metrics.RevenueHistoryConverter
import java.lang.System.currentTimeMillis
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

abstract class BaseHistoryRevenueMetric internal constructor(
    store: PreferenceStore,
    sessionStartStore: PreferenceStore,
    id: MetricId,
    stateFlowScope: CoroutineScope
) : RevenueHistorySource, TransformedMetric<List<RawRevenueHistoryRecord>, List<RevenueHistoryRecord>> {

    final override val id = id
    private val historyStore: Preference<List<RawRevenueHistoryRecord>> =
        store.convertedPreference(id.key(), RevenueHistoryConverter(emptyList<RawRevenueHistoryRecord>()))
    /**
     * Defaults to the construction time when no session start has been saved yet.
     */
    private val sessionStartStore: Preference<Long>? = sessionStartStore.longPreference(currentTimeMillis(), "session_ns_started_at")

    // Compute the history
    private val stateFlow: Lazy<MutableStateFlow<Measurement<List<RevenueHistoryRecord>>>> = lazy {
        MutableStateFlow(buildRevenueHistory(historyStore.get()))
    }

    final override fun state() = stateFlow.value

    // Time of the last reset
    private var sessionStartedAt = 0L

    fun saveRevenue(editor: SharedPreferences.Editor, price: Double) {
        val endAt = currentTimeMillis()
        // Keeping the last 10 after appending bounds the stored list; an eleventh record drops the
        // oldest. The state flow is not touched here and changes only on reset.
        historyStore.set(editor, historyStore.get()
            .plus(RawRevenueHistoryRecord(endAt, price))
            .takeLast(10)
        )
    }

    final override fun startSession(editor: SharedPreferences.Editor) {
        sessionStartStore?.set(editor, currentTimeMillis())
    }

    final override fun reset() {
        sessionStartedAt = currentTimeMillis()
        // Recompute the state when we reset
        stateFlow.value.value = buildRevenueHistory(historyStore.get())
    }

    // Splits the history into all records, records since the last reset and records since the session start
    fun buildRevenueHistory(records: List<RawRevenueHistoryRecord>): Measurement<List<RevenueHistoryRecord>> {
        val real = records.map { RevenueHistoryRecord(it.time, DoubleValue(it.cpm)) }
        // Falling back to now when the preference is null leaves no earlier record in the session
        // part.
        val newSessionStartedAt = sessionStartStore?.get() ?: currentTimeMillis()
        val session = real.filter { it.time >= sessionStartedAt }
        // Example: a record at time 100, last reset at 50 and session start at 200 lands in real
        // and session but not newSession.
        val newSession = real.filter { it.time >= newSessionStartedAt }
        val me = Measurement(real, session, newSession)
        val log = MetricsLogger
        if (log.enabled) {
            log.logger.log(Level.FINE, "$id RevenueHistory real:${real.firstOrNull()}, session: ${session.firstOrNull()}, newSession:${newSession.firstOrNull()}")
        }
        return me
    }

    final override fun current(): Measurement<List<RevenueHistoryRecord>> = buildRevenueHistory(historyStore.get())
}
