/*
 * Runs one SinglePlacementLoadCycle per placement name of the config, all sharing one mutex, and
 * presents them as a single controller. Their flows are merged or combined and their ads are
 * gathered. Calls naming a placement go to that placement's cycle. load runs the cycles in turn
 * and reports the first failure, or success if none failed.
 */
package loadcycle

import adevents.AdControllerEvent

import ads.interstitial.InterstitialAd

import app.interstitial.InterstitialConfig

import cycle.LoadCycleController
import cycle.LoadResult
import cycle.PlacementLoadCycle

import impression.ImpressionData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.sync.Mutex

import loadevents.AdLoadEvent
import loadstate.LoadState

import multiplacement.MultiPlacementConfig

import params.InterstitialParams

/**
 * A load cycle per placement of the config, each keeping its own ad; they load one after another.
 */
class MultiPlacementLoadCycle(
    params: InterstitialParams,
    placements: MultiPlacementConfig,
    mutex: Mutex
) : LoadCycleController<InterstitialAd, InterstitialConfig, LoadState> {

    /**
     * Each cycle gets the whole placement config, not just its own name.
     */
    private val cycles = placements.placementConfig.placements
        .associateWith { SinglePlacementLoadCycle(params, placements.placementConfig, mutex) }

    /**
     * Each cycle's ready map is cut to its own placement and the maps are joined, e.g. ready
     * cycles for "a" and "b" give {a, b}. combine emits only after every cycle has emitted once.
     */
    override fun readyAdsFlow(): Flow<Map<String, ImpressionData>> =
        combine(cycles.map { (placement, cycle) -> cycle.readyAdsFlow().map { ready -> ready.filterKeys { it == placement } } }) { ready ->
            ready.fold(emptyMap()) { all, one -> all + one }
        }

    override fun loadEventsFlow(): Flow<AdLoadEvent> = merge(*cycles.values.map { it.loadEventsFlow() }.toTypedArray())

    override fun eventsFlow(): Flow<AdControllerEvent> = merge(*cycles.values.map { it.eventsFlow() }.toTypedArray())

    override fun getAds(): List<InterstitialAd> = cycles.values.flatMap { it.getAds() }

    /**
     * An unknown placement is not ready.
     */
    override fun isReady(placement: String): Boolean = cycles[placement]?.isReady(placement) == true

    override fun getPlacementCycle(placement: String): PlacementLoadCycle<InterstitialAd, InterstitialConfig, LoadState>? =
        cycles[placement]

    override fun updateConfig(config: InterstitialConfig) = cycles.values.forEach { it.updateConfig(config) }

    /**
     * Every cycle loads even after one fails, since map runs them all before firstOrNull looks.
     */
    override suspend fun load(): LoadResult =
        cycles.values.map { it.load() }.firstOrNull { it is LoadResult.Failure } ?: LoadResult.Success

    override fun destroy() = cycles.values.forEach { it.destroy() }
}
