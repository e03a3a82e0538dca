/*
 * Snapshot of whether tracking is on, with app and session totals.
 */
package app.timetracking

data class TimeTrackerState(
    val enabled: Boolean,
    val appTimeSec: Long,
    val sessionTimeNS: Long
)
