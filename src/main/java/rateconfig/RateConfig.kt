package rateconfig

/**
 * When the rate dialog may show: from the `start`-th chance, then every `interval`-th, at most
 * `viewLimit` times. Zeros (no "rate" config) show nothing.
 */
data class RateConfig(
    val start: Int = 0,
    val interval: Int = 0,
    val viewLimit: Int = 0
)
