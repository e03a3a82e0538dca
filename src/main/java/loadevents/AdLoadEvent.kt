/*
 * Events that one load try emits, keyed by its impression id; Failed adds the state's issue.
 */
package loadevents

import impression.ImpressionId

/**
 * The steps of a load.
 */
sealed interface AdLoadEvent {
    data class Started(val impressionId: ImpressionId) : AdLoadEvent

    data class Loaded(val impressionId: ImpressionId) : AdLoadEvent

    data class Failed(val impressionId: ImpressionId, val issue: String) : AdLoadEvent
}
