/*
 * Wraps one nullable segment string, compared by value as a data class.
 */
package segment

data class SegmentConfig(val segment: String?)
