/*
 * History entry with its price wrapped as DoubleValue; only this module can construct it.
 */
package revenue

import money.DoubleValue

data class RevenueHistoryRecord internal constructor (
    val time: Long,
    val price: DoubleValue
)
