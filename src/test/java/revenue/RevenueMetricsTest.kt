/*
 * Exercises the revenue metric classes directly on two preference stores, "metrics" for lasting
 * values and "metrics_session" for session values. Each update runs inside an edit of the store it
 * writes. A Measurement reads as total, since reset and since the session start.
 */
package revenue

import example.UnityGame

import kotlinx.coroutines.GlobalScope

import metrics.Measurement
import metrics.MetricId

import money.DoubleValue

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import prefs.PreferenceStore
import prefs.PreferencesFactory

import yn.Lifecycle

@RunWith(RobolectricTestRunner::class)
class RevenueMetricsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val store = PreferenceStore(PreferencesFactory.create(context, "metrics"))
    private val sessionStore = PreferenceStore(PreferencesFactory.create(context, "metrics_session"))
    private val id = MetricId("m_int_imp")

    @Test
    fun countsAndSumsMeasureSinceResetAndSinceTheSession() {
        val counter = CounterSessionMetric(store, sessionStore, id, GlobalScope)
        repeat(3) { store.edit(counter::incrementCounter) }
        sessionStore.edit(counter::startSession)
        store.edit(counter::incrementCounter)
        counter.reset()
        store.edit(counter::incrementCounter)
        // Three increments, session start, one increment, reset, one increment: 5 in total, 1
        // since the reset and 2 since the session start.
        assertEquals(Measurement(5, 1, 2), counter.current())

        val sum = PricedCountSessionMetric(store, sessionStore, MetricId("m_int_rev"), GlobalScope)
        store.edit { sum.addRevenue(it, 2.5) }
        sessionStore.edit(sum::startSession)
        store.edit { sum.addRevenue(it, 1.0) }
        // an event without a price is neither summed nor counted
        store.edit { sum.addRevenue(it, -1.0) }
        // 2.5 plus 1.0 gives 3.5 in total and since reset, and 1.0 since the session; the -1.0 is
        // left out.
        assertEquals(Measurement(DoubleValue(3.5), DoubleValue(3.5), DoubleValue(1.0)), sum.current())
        assertEquals(Measurement(2, 2, 1), sum.measurePricedCount())
        // a new instance starts its reset baseline at the stored values
        assertEquals(Measurement(5, 0, 2), CounterSessionMetric(store, sessionStore, id, GlobalScope).current())
    }

    @Test
    fun lastRevenuesKeepFivePerSessionAndHistoryKeepsTen() {
        // The game start provides the Lifecycle session API used below.
        UnityGame(out = {}).start()
        val sessions = Lifecycle.get().sessionNsApi()
        val last = RevenueLastArrSessionMetric(sessionStore, sessions, MetricId("m_int_rev_l"), GlobalScope)
        (1..6).forEach { value -> sessionStore.edit { LastArrUpdater(sessions.session, last, value.toDouble())(it) } }
        // Six values went in and only the last five remain.
        assertEquals(listOf(2.0, 3.0, 4.0, 5.0, 6.0), last.current().value.map { it.value })
        // another session's id restarts the list
        sessionStore.edit { last.lastNsId.set(it, sessions.session.id + 1) }
        sessionStore.edit(last::startSession)
        assertEquals(emptyList<DoubleValue>(), last.current().value)

        val history = HistoryRevenueSessionMetric(store, sessionStore, MetricId("m_int_cpm"), GlobalScope)
        (1..11).forEach { price -> store.edit { history.saveRevenue(it, price.toDouble()) } }
        val again = HistoryRevenueSessionMetric(store, sessionStore, MetricId("m_int_cpm"), GlobalScope)
        // Eleven prices went in; a new instance reads the last ten, 2 to 11, back from the store.
        assertEquals((2..11).map { DoubleValue(it.toDouble()) }, again.current().value.map { it.price })
    }
}
