package metrics

/**
 * The name a metric is stored and sent under.
 */
class MetricId(private val key: String) {

    fun key(): String = key

    override fun toString(): String = key
}
