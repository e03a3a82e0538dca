package loadevents

import impression.ImpressionId

/**
 * The steps of a load.
 */
sealed interface AdLoadEvent {
    val impressionId: ImpressionId

    data class Started(override val impressionId: ImpressionId) : AdLoadEvent

    data class Loaded(override val impressionId: ImpressionId) : AdLoadEvent

    data class Failed(override val impressionId: ImpressionId, val issue: String) : AdLoadEvent
}
