package com.lorrafen.ads.controller.rewarded

import app.router.DemandOnlyListenerRouter

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import metricsimpl.MetricsProvider

import params.ActivityHolder

/**
 * The rewarded videos: while enabled, one is kept loaded from IronSource's demand-only instance
 * [instanceId] (heard through the router as a mediator listener), shown for any placement, and the
 * next one loaded once it closes. Its state: 0 idle, 1 cached, 2 shown, 3 clicked, 4 completed
 * (the reward), 5 closed.
 */
class RewardedImpl(
    private val activityHolder: ActivityHolder,
    private val scope: CoroutineScope,
    private val instanceId: String = "0"
) : ISDemandOnlyRewardedVideoListener {

    /** Each state in turn, none skipped; a new collector hears the last one first. */
    private val state = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 16).apply { tryEmit(IDLE) }

    @Volatile
    private var enabled = false

    @Volatile
    private var loading = false

    @Volatile
    private var cached = false

    init {
        DemandOnlyListenerRouter.rewardedListeners.add(this)
    }

    fun stateFlow(): Flow<Int> = state

    fun enable() {
        enabled = true
        load()
    }

    fun disable() {
        enabled = false
    }

    fun isCached(placement: String): Boolean {
        // Idle means no load yet or the last one failed: the game's next ask loads again.
        if (state.replayCache.lastOrNull() == IDLE) {
            load()
        }
        return enabled && cached
    }

    /** Shows the cached video over the resumed activity; false when there is none or no such activity. */
    fun show(placement: String): Boolean {
        if (!isCached(placement) || activityHolder.getResumedActivity() == null) {
            return false
        }
        cached = false
        IronSource.showISDemandOnlyRewardedVideo(instanceId)
        return true
    }

    private fun load() {
        if (!enabled || cached || loading) {
            return
        }
        loading = true
        scope.launch(Dispatchers.Main) {
            IronSource.loadISDemandOnlyRewardedVideo(activityHolder.awaitStartedActivity(), instanceId)
        }
    }

    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
        loading = false
        cached = true
        state.tryEmit(CACHED)
    }

    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
        loading = false
        state.tryEmit(IDLE)
    }

    override fun onRewardedVideoAdOpened(instanceId: String) {
        state.tryEmit(SHOWN)
        // The demand-only video tells no price.
        MetricsProvider.instance.get().core.trackImpression("rew", null)
    }

    override fun onRewardedVideoAdClicked(instanceId: String) {
        state.tryEmit(CLICKED)
    }

    override fun onRewardedVideoAdRewarded(instanceId: String) {
        state.tryEmit(COMPLETED)
    }

    override fun onRewardedVideoAdClosed(instanceId: String) {
        state.tryEmit(CLOSED)
        load()
    }

    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
        state.tryEmit(CLOSED)
        load()
    }

    private companion object {
        const val IDLE = 0
        const val CACHED = 1
        const val SHOWN = 2
        const val CLICKED = 3
        const val COMPLETED = 4
        const val CLOSED = 5
    }
}
