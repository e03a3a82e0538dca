/*
 * Extends the running revenue sum with a second stored counter of how many priced events were
 * added, so a total can be paired with its event count. addRevenue drops negative prices before
 * either value changes; otherwise it adds to the sum and bumps the count through the same editor.
 * measurePricedCount reports the count three ways, mirroring the sum: in total, since the last
 * reset, and since the saved session copy.
 */
package revenue

import android.content.SharedPreferences
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import metrics.Measurement
import metrics.MetricId
import metricslog.MetricsLogger
import prefs.Preference
import prefs.PreferenceStore
import prefs.StoredPreference

abstract class AbstractPricedCountMetric(
    store: PreferenceStore,
    savedStore: PreferenceStore,
    id: MetricId,
    stateFlowScope: CoroutineScope
) : AbstractSumMetric(store, savedStore, id, stateFlowScope), PricedCountSource {

    private val pricedCount: Preference<Int> = store.intPreference(0, "${id.key()}_priced_count")
    /**
     * Seeded with the count read at construction, so a saved store without this key gives a
     * session delta of zero.
     */
    private val savedPricedCount: Preference<Int> =
        savedStore.intPreference((pricedCount as StoredPreference<Int>).read(), "${id.key()}_priced_count")

    /**
     * Moved to the live count on each reset, so the middle part of the measurement counts events
     * since then.
     */
    private var pricedCountBaseline = (pricedCount as StoredPreference<Int>).read()

    final override fun startSession(editor: SharedPreferences.Editor) {
        super.startSession(editor)
        savedPricedCount.set(editor, pricedCount.get())
    }

    final override fun measurePricedCount(): Measurement<Int> {
        val sum = pricedCount.get()
        // Example: count 12, reset baseline 9 and saved copy 5 give Measurement(12, 3, 7).
        return Measurement(
            sum,
            sum - pricedCountBaseline,
            sum - savedPricedCount.get()
        )
    }

    final override fun reset() {
        super.reset()
        pricedCountBaseline = pricedCount.get()
    }

    final override fun addRevenue(editor: SharedPreferences.Editor, price: Double) {
        if (price < 0) {
            // Events without a price are neither summed nor counted.
            val log = MetricsLogger
            if (log.enabled) {
                log.logger.log(Level.FINE, "$id skip cache without price ($price)")
            }
            return
        }
        super.addRevenue(editor, price)
        pricedCount.set(editor, pricedCount.get() + 1)
    }
}
