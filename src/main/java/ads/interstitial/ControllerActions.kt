package ads.interstitial

import adevents.AdControllerEvent

import app.interstitial.InterstitialConfig

import com.lorrafen.analytics.event.Event

import cycle.LoadCycleController

import impression.ImpressionData

import initdelay.InitDelayState
import initdelay.InitDelayStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import loadstate.LoadState

import multiplacement.MultiPlacementConfig

// The signals and actions the interstitial controller joins its load cycle with.

/** The placements with an ad ready: none at first. */
internal class ReadyAdsFlowInitializer : () -> MutableStateFlow<Map<String, ImpressionData>> {
    override fun invoke() = MutableStateFlow<Map<String, ImpressionData>>(emptyMap())
}

/** Each time interstitials become enabled, after the first [skip] values. */
internal class EnabledSignalFlow(enabled: Flow<Boolean>, skip: Int) :
    Flow<Unit> by (enabled.drop(skip).filter { it }.map { })

/** Each config stored, after the first [skip]. */
internal class SessionSignalFlow(configs: Flow<InterstitialConfig>, skip: Int) :
    Flow<Unit> by (configs.drop(skip).map { })

/** Each time the device connects. */
internal class NetworkSignalFlow(connection: Flow<Boolean>) : Flow<Unit> by (connection.filter { it }.map { })

/** When the delay after the start has passed. */
internal class InitDelaySignalFlow(state: StateFlow<InitDelayState>) :
    Flow<Unit> by (state.filter { it.status == InitDelayStatus.Passed }.map { })

/** Loads when enabled and no load runs yet. */
internal class LoadAction(
    private val controller: InterstitialControllerImpl,
    private val cycle: LoadCycleController<InterstitialAd, InterstitialConfig, LoadState>
) : suspend (Unit) -> Unit {
    override suspend fun invoke(signal: Unit) {
        if (controller.flags.enabledFlow.value && controller.loadJob?.isActive != true) {
            controller.loadJob = controller.scope.launch { controller.load(cycle) }
        }
    }
}

/** Each config stored, after the first [skip]. */
internal class SessionStateFlow(configs: Flow<InterstitialConfig>, skip: Int) :
    Flow<InterstitialConfig> by configs.drop(skip)

/** A new config reaches the cycle's placements. */
internal class SessionStateAction(
    private val cycle: LoadCycleController<InterstitialAd, InterstitialConfig, LoadState>
) : suspend (InterstitialConfig) -> Unit {
    override suspend fun invoke(config: InterstitialConfig) = cycle.updateConfig(config)
}

/** Whether interstitials are enabled, on each change. */
internal class EnabledStateFlow(enabled: Flow<Boolean>) : Flow<Boolean> by enabled.distinctUntilChanged()

/** Disabled interstitials stop loading. */
internal class EnabledStateAction(
    private val controller: InterstitialControllerImpl,
    private val cycle: LoadCycleController<InterstitialAd, InterstitialConfig, LoadState>
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        if (!enabled) {
            controller.loadJob?.cancel()
        }
    }
}

/** The level of the requests, on each change. */
internal class LevelChangeFlow(level: StateFlow<Int>) : Flow<Int> by level.drop(1)

/** A new level takes the cycle of its placements. */
internal class LevelChangeAction(private val controller: InterstitialControllerImpl) : suspend (Int) -> Unit {
    override suspend fun invoke(level: Int) {
        val placements = MultiPlacementConfig(false, controller.placementState)
        controller.switchLoadCycle(controller.config, placements, placements)
    }
}

/** A readiness check reports nothing. */
internal class IgnoreBlockedAction : (String, Long?) -> Unit {
    override fun invoke(reason: String, limit: Long?) = Unit
}

/** A refused show is reported with the rule's issue. */
internal class ShowBlockedAction(
    private val controller: InterstitialControllerImpl,
    private val placement: String
) : (String, Long?) -> Unit {
    override fun invoke(reason: String, limit: Long?) {
        val failedEvent = Event.Builder("ad_interstitial_needed_failed", false, false)
        controller.adSettings.commonInfo.fill(failedEvent, null)
        failedEvent.param(placement, "placement")
        failedEvent.param(reason, "issue")
        failedEvent.build().send(controller.adSettings.analytics)
    }
}

/** A cross-promo ad that closed is reported closed, as the load cycle's ads are, and let go. */
internal class LanviTecStateAction(private val controller: InterstitialControllerImpl) : suspend (Int) -> Unit {
    override suspend fun invoke(state: Int) {
        if (state == 4) {
            controller.shownAd?.let { controller.adLoadedEvents.emit(AdControllerEvent.Closed(it.getImpressionData())) }
            controller.setLanviTecAd(null)
        }
    }
}
