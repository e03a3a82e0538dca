/*
 * One parsed range entry: an integer upper bound with its action.
 */
package app.agate

data class AGateRangeEntry(
    val upperBound: Int,
    val action: AGateAction
)
