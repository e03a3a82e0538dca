/*
 * Keeps a running revenue total in a Double preference, with a copy in a second store seeded from
 * the total at construction, which serves as the session starting point. addRevenue adds a price
 * through the caller's editor. measure treats the given value as the current total and returns it
 * with its difference from the baseline set by updateBaseline and its difference from the session
 * copy.
 */
package revenue

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import metrics.BaseValueMetric
import metrics.Measurement
import metrics.MetricId
import money.DoubleValue
import prefs.Preference
import prefs.PreferenceStore
import prefs.StoredPreference

abstract class AbstractSumMetric(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    id: MetricId,
    stateFlowScope: CoroutineScope,
) : BaseValueMetric(id, stateFlowScope), RevenueSource {

    private val sum: Preference<Double> = store.doublePreference(id.key(), 0.0)
    private val sumSnapshot: Preference<Double>? =
        savedStore.doublePreference(id.key(), (sum as StoredPreference<Double>).read())
    final override fun preference(): Preference<Double> = sum
    final override fun sessionPreference(): Preference<Double>? = sumSnapshot
    private var lastSum = (sum as StoredPreference<Double>).read()

    final override fun measure(value: Any?): Measurement<DoubleValue> {
        val price = (value as Number).toDouble()
        val result = DoubleValue(price)
        // Example: value 7.5 with a baseline of 5.0 gives a diff of 2.5.
        val resultDiff = price - lastSum
        val diff = DoubleValue(resultDiff)
        val sessionMe = sumSnapshot?.let { s ->
            val resultSession = price - s.get()
            DoubleValue(resultSession)
        }
        return Measurement(result, diff, sessionMe)
    }

    final override fun updateBaseline(value: Any?) {
        lastSum = (value as Number).toDouble()
    }

    open fun addRevenue(editor: SharedPreferences.Editor, price: Double) {
        sum.set(editor, sum.get() + price)
    }
}
