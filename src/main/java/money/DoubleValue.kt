package money

/**
 * An amount of money.
 */
data class DoubleValue(val value: Double)
