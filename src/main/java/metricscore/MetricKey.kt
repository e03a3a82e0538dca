package metricscore

/**
 * The name a metric's value is sent under with a trigger.
 */
sealed class MetricKey(val name: String) {

    /** A metric the game registered. */
    data class Product(val key: String) : MetricKey(key)

    /** A metric the modules keep. */
    data class Module(val key: String) : MetricKey(key)
}
