/*
 * Holds range entries plus a fallback action; DEFAULT is empty with BASIC.
 */
package app.agate

data class AGateRange(
    val ranges: List<AGateRangeEntry>,
    val defaultAction: AGateAction
) {
    companion object {
        @JvmField
        val DEFAULT = AGateRange(emptyList(), AGateAction.BASIC)
    }
}
