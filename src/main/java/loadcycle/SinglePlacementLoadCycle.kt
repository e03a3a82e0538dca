/*
 * Keeps at most one IronSource demand-only interstitial loaded, under a mutex shared with other
 * cycles. load waits for a started activity, makes a new impression id and loads on the main
 * thread. On failure it waits the config's next retry delay, until the retry list runs out.
 * Progress goes out as load events and as the ready map. show hands the ad to the SDK and clears
 * the ready map; a failed show drops the ad and reloads, and a closed ad reloads through
 * onAdEvent. Background loads run on a private scope that destroy cancels.
 */
package loadcycle

import adevents.AdControllerEvent

import ads.interstitial.InterstitialAd

import android.app.Activity

import app.interstitial.InterstitialConfig

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

import controllerlog.InterstitialLog

import cycle.LoadCycleController
import cycle.LoadResult
import cycle.PlacementLoadCycle
import cycle.ShowResult

import impression.ImpressionData
import impression.ImpressionDataImpl
import impression.ImpressionId

import java.util.logging.Level

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import loadevents.AdLoadEvent
import loadstate.LoadState

import params.InterstitialParams

/**
 * One interstitial kept loaded for all the config's placements: loaded from the network (the
 * mediator), retried after the config's retry delays, shown once, and loaded again once closed.
 */
class SinglePlacementLoadCycle(
    private val params: InterstitialParams,
    @Volatile private var config: InterstitialConfig,
    private val mutex: Mutex
) : LoadCycleController<InterstitialAd, InterstitialConfig, LoadState>,
    PlacementLoadCycle<InterstitialAd, InterstitialConfig, LoadState> {

    /**
     * SupervisorJob keeps one failed background load from cancelling the others; destroy cancels
     * the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Placement name to the loaded ad's impression; emptied once the ad is shown or dropped.
     */
    private val readyAds = MutableStateFlow<Map<String, ImpressionData>>(emptyMap())
    /**
     * With no collector, events are dropped. With collectors, up to 16 wait in the buffer before
     * emit suspends.
     */
    private val loadEvents = MutableSharedFlow<AdLoadEvent>(extraBufferCapacity = 16)
    /**
     * Sent with tryEmit from SDK callbacks, so a full buffer loses the event rather than blocking.
     */
    private val events = MutableSharedFlow<AdControllerEvent>(extraBufferCapacity = 16)

    @Volatile
    private var ad: DemandOnlyInterstitial? = null

    @Volatile
    private var state = LoadState.IDLE

    @Volatile
    private var impressionId = ImpressionId.create()

    override fun readyAdsFlow(): Flow<Map<String, ImpressionData>> = readyAds

    override fun loadEventsFlow(): Flow<AdLoadEvent> = loadEvents

    override fun eventsFlow(): Flow<AdControllerEvent> = events

    override fun getAds(): List<InterstitialAd> = listOfNotNull(ad)

    /**
     * True only while an ad is held and not on screen; the placement is not checked.
     */
    override fun isReady(placement: String): Boolean = ad?.isShowing == false

    override fun getPlacementCycle(placement: String): PlacementLoadCycle<InterstitialAd, InterstitialConfig, LoadState> = this

    override fun updateConfig(config: InterstitialConfig) {
        this.config = config
    }

    /**
     * The shared mutex lets only one load run at a time across every cycle holding it. A held ad
     * ends the call at once.
     */
    override suspend fun load(): LoadResult = mutex.withLock {
        if (ad != null) {
            return LoadResult.Success
        }
        val attempts = params.sessionCounter.attempts()
        var result: LoadResult? = null
        while (result == null) {
            // Suspends until a started activity exists, which the SDK load needs.
            val activity = params.activityHolder.awaitStartedActivity()
            // Each try gets a fresh impression id, which its Started, Loaded or Failed event
            // carries.
            impressionId = ImpressionId.create()
            state = LoadState.LOADING
            loadEvents.emit(AdLoadEvent.Started(impressionId))
            val now = System.currentTimeMillis()
            val impression = ImpressionDataImpl(AdType.INTERSTITIAL, impressionId, 0.0, now, now, AdNetwork.IronSource)
            val loading = DemandOnlyInterstitial(INSTANCE_ID, impression, ::onAdEvent)
            // The SDK load runs on the main thread and ends when the ready or failed callback
            // comes.
            val loaded = withContext(Dispatchers.Main) { loading.load(activity) }
            // Set back to IDLE before the outcome is handled, so a failure reports IDLE's issue,
            // "no_fill".
            state = LoadState.IDLE
            if (loaded) {
                ad = loading
                // Every placement of the current config maps to the same impression, e.g.
                // placements a and b give {a: impression, b: impression}.
                readyAds.value = config.placements.associateWith { impression }
                loadEvents.emit(AdLoadEvent.Loaded(impressionId))
                val log = InterstitialLog.instance
                if (log.isEnabled) log.logger.log(Level.INFO, "Interstitial loaded in ${params.loadTracker.elapsed()} ms")
                result = LoadResult.Success
            } else {
                loadEvents.emit(AdLoadEvent.Failed(impressionId, state.issue))
                // Retry delays in seconds, indexed by the attempt count. With delays [5, 30],
                // count 0 waits 5 s and count 1 waits 30 s. Count 2 finds none, so the load fails.
                val retry = config.retryStrategy.getOrNull(attempts.count)
                if (retry == null) {
                    result = LoadResult.Failure(impressionId)
                } else {
                    attempts.increment()
                    delay(retry * 1000)
                }
            }
        }
        result
    }

    override fun isWaitingMediator(): Boolean = state == LoadState.LOADING

    override fun isLoading(): Boolean = state == LoadState.LOADING

    override fun getLoadState(): LoadState = state

    override fun getImpressionId(): ImpressionId = impressionId

    override fun show(activity: Activity, placement: String): ShowResult {
        // No held ad: fails without starting a load.
        val current = ad ?: return ShowResult.Failure
        if (!current.show(activity, placement)) {
            // The SDK no longer reports the held ad ready, so it is dropped and a new load starts
            // in the background.
            current.destroy()
            ad = null
            readyAds.value = emptyMap()
            scope.launch { load() }
            return ShowResult.Failure
        }
        params.lastShowTimer.lastShowTime.set(System.currentTimeMillis())
        // The ad stays held while on screen, and isReady is false through isShowing. Only the
        // ready map is cleared.
        readyAds.value = emptyMap()
        return ShowResult.Success(current.getImpressionData())
    }

    override fun destroy() {
        ad?.destroy()
        ad = null
        // Loads launched later from show or a close no longer run on the cancelled scope.
        scope.cancel()
    }

    /** A shown ad was clicked (3) or closed (4); once closed, the next one loads. */
    private fun onAdEvent(source: DemandOnlyInterstitial, event: Int) {
        val impression = source.getImpressionData()
        if (event == 3) {
            events.tryEmit(AdControllerEvent.Clicked(impression))
        } else {
            // Dropping the ad lets the next load pass its held-ad check. The close event goes out
            // before that load starts.
            ad = null
            events.tryEmit(AdControllerEvent.Closed(impression))
            scope.launch { load() }
        }
    }

    private companion object {
        /** IronSource's default demand-only instance. */
        const val INSTANCE_ID = "0"
    }
}
