/*
 * Function object that, given a SharedPreferences editor, records one revenue value in the
 * metric's per-session list, starting a fresh list when the session id has changed.
 */
package revenue

import android.content.SharedPreferences
import valrivik.Session

class LastArrUpdater(
    private val sessionHolder: Session,
    private val metric: BaseRevenueLastArrMetric,
    private val value: Double
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any {
        // The parameter named value is the editor; this.value is the revenue amount.
        val editor = value as SharedPreferences.Editor
        val id = sessionHolder.id
        val lastNsId = metric.lastNsId
        val lastArr = metric.lastArr
        val newArr = if (id != lastNsId.get()) {
            lastNsId.set(editor, id) // Set the new id
            listOf(this.value)
        } else {
            // Keep the last 5 values of the session
            (lastArr.get() + this.value).takeLast(5)
        }
        lastArr.set(editor, newArr)
        return Unit
    }
}
