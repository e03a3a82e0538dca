package adcontroller

import adevents.AdControllerEvent

import impression.ImpressionData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * What a format's controller tells about its ads: each shown, the one showing, what happens to
 * them, and the level of its requests.
 */
interface AdController {

    fun getAdStateFlow(): SharedFlow<ImpressionData>

    fun getAdInfo(): ImpressionData?

    fun getImpressionFlow(): Flow<AdControllerEvent>

    fun getLevel(): Flow<Int>
}
