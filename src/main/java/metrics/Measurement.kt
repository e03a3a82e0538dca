package metrics

/**
 * A metric's [value] in all, what it gained [sinceReset] and [sinceSession] (null where the
 * metric keeps no such baseline).
 */
data class Measurement<T>(val value: T, val sinceReset: T?, val sinceSession: T?)
