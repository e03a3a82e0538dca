package cycle

import adevents.AdControllerEvent

import android.app.Activity

import impression.ImpressionData
import impression.ImpressionId

import kotlinx.coroutines.flow.Flow

import loadevents.AdLoadEvent

/**
 * Keeps ads of one format loaded for the placements: [AdT] the ads, [ConfigT] their config,
 * [StateT] the state of a load.
 */
interface LoadCycleController<AdT, ConfigT, StateT> {

    /** The placements that have an ad ready, with its impression. */
    fun readyAdsFlow(): Flow<Map<String, ImpressionData>>

    fun loadEventsFlow(): Flow<AdLoadEvent>

    fun eventsFlow(): Flow<AdControllerEvent>

    fun getAds(): List<AdT>

    fun isReady(placement: String): Boolean

    fun getPlacementCycle(placement: String): PlacementLoadCycle<AdT, ConfigT, StateT>?

    /** A new session's config. */
    fun updateConfig(config: ConfigT)

    /** Loads what is missing. */
    suspend fun load(): LoadResult

    fun destroy()
}

/**
 * The load of one placement (or of all, when they share their ads).
 */
interface PlacementLoadCycle<AdT, ConfigT, StateT> {

    fun isWaitingMediator(): Boolean

    fun isLoading(): Boolean

    fun getLoadState(): StateT

    fun show(activity: Activity, placement: String): ShowResult

    fun getImpressionId(): ImpressionId
}

sealed interface LoadResult {
    object Success : LoadResult

    data class Failure(val impressionId: ImpressionId) : LoadResult
}

sealed interface ShowResult {
    data class Success(val impressionData: ImpressionData) : ShowResult

    object Failure : ShowResult
}
