package revenue

import metrics.Measurement

/**
 * Function object turning a raw history list into the given history metric's three-part
 * measurement.
 */
class HistoryRevenueMapper(
    val history: BaseHistoryRevenueMetric
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Measurement<List<RevenueHistoryRecord>> {
        return history.buildRevenueHistory(value as List<RawRevenueHistoryRecord>)
    }
}
