/*
 * Names the two things that can happen to a shown ad, each carrying that ad's impression data.
 */
package adevents

import impression.ImpressionData

/**
 * What happened to a shown ad.
 */
sealed interface AdControllerEvent {
    val impressionData: ImpressionData

    data class Clicked(override val impressionData: ImpressionData) : AdControllerEvent

    data class Closed(override val impressionData: ImpressionData) : AdControllerEvent
}
