/*
 * Runs interstitial ads: it builds a load cycle (single or multi placement) whose loads are
 * triggered by enabled, session, network and init-delay signals, checks each show request against
 * a chain of gating rules, and falls back to a LanviTec interstitial when the cached ad cannot be
 * shown. `loadCycle` and `scope` are replaced together in `switchLoadCycle`, because every
 * collector set up by `createLoadCycle` runs in that scope. The fallback ad lives in `shownAd` and
 * is replaced through `setLanviTecAd`. `show` runs `canShow` first, then sends a "needed"
 * analytics event, then picks a reason string. A result of "success" is the only one that returns
 * true; any other reason is sent as the issue of a failed event.
 */
package ads.interstitial

import adcontroller.AdController
import app.interstitial.InterstitialConfig
import adevents.AdControllerEvent
import adscope.AdsScope
import android.app.Activity
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.analytics.event.Event
import controllerlog.InterstitialLog
import lanvitec.LanviTecEventTracker
import lanvitec.LanviTecInterstitial
import cycle.LoadCycleController
import cycle.LoadResult
import cycle.PlacementLoadCycle
import cycle.ShowResult
import impression.ImpressionData
import impression.ImpressionDataImpl
import impression.ImpressionId
import initdelay.InitDelayEvent
import initdelay.InitDelayStatus
import interdelay.InterDelayUpdate
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import loadcycle.MultiPlacementLoadCycle
import loadcycle.SinglePlacementLoadCycle
import loadevents.AdLoadEvent
import loadstate.LoadState
import logging.ConsentLog
import mediator.MediatorException
import multiplacement.MultiPlacementConfig
import params.InterstitialParams
import readiness.ReadinessLog

/**
 * [InterstitialController] implementation.
 */
class InterstitialControllerImpl(
    val config: InterstitialParams
) : InterstitialController, AdController {

    val flags = config.flags
    val lanviTec = config.lanviTec
    val adSettings = config.adSettings
    val lastShowTimer = config.lastShowTimer
    val adRequestFactory = config.adRequestFactory
    val networkMonitor = config.networkMonitor
    val configFlow = config.configFlow
    val initState = config.activityHolder
    val firstShowFlag = config.firstShowFlag
    val levelAttemptLimit = config.levelAttemptLimit
    val userActionLimit = config.userActionLimit
    val delayRepository = config.delayRepository
    val sessionCounter = config.sessionCounter

    /**
     * Emitted from `AdsScope` coroutines after a successful cached or LanviTec show, so `show`
     * never suspends on slow collectors; `adStateFlow` exposes this same flow under a read-only
     * type.
     */
    val showEvents = MutableSharedFlow<ImpressionData>()
    @JvmField
    val adStateFlow: SharedFlow<ImpressionData> = showEvents

    /**
     * Receives the cycle's `eventsFlow()` items, forwarded by the collector started in
     * `createLoadCycle`; `impressionFlow` is the read-only view returned by `getImpressionFlow`.
     */
    val adLoadedEvents = MutableSharedFlow<AdControllerEvent>()
    val impressionFlow: SharedFlow<AdControllerEvent> = adLoadedEvents
    /**
     * The 16-slot extra buffer lets the forwarding collector emit load events without suspending
     * until 16 are waiting for slow subscribers.
     */
    val lanviTecEvents = MutableSharedFlow<AdLoadEvent>(extraBufferCapacity = 16)
    val lanviTecFlow: SharedFlow<AdLoadEvent> = lanviTecEvents
    val initController = config.initController

    /**
     * Holds the current LanviTec fallback ad, or null when none exists; it is changed through
     * `setLanviTecAd`, which destroys the previous ad first.
     */
    var shownAd: InterstitialAd? = null
    private var lanviTecStateJob: Job? = null
    var placementState: InterstitialConfig
    /**
     * The map flow is created on first access, which happens in `createLoadCycle` when the cycle's
     * ready ads start being forwarded into it.
     */
    val lazyJob: Lazy<MutableStateFlow<Map<String, ImpressionData>>> = lazy(ReadyAdsFlowInitializer())

    var loadJob: Job? = null
    val loadMutex = Mutex()

    /**
     * Every collector launched by `createLoadCycle` lives here, so cancelling this scope stops all
     * signal and event forwarding for the current cycle.
     */
    var scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    var loadCycle: LoadCycleController<InterstitialAd, InterstitialConfig, LoadState>

    /**
     * The property initializers above run first, so `scope`, `loadMutex` and `lazyJob` already
     * exist when `createLoadCycle` launches its collectors into them.
     */
    init {
        val initialConfig = config.initialConfig
        loadCycle = createLoadCycle(config, MultiPlacementConfig(false, initialConfig))
        // Passes the configured first init delay to the init controller; canShow and
        // createLanviTecAd both refuse to act while its status is Delayed.
        initController.handle(InitDelayEvent.ConfigUpdate(config = initialConfig.firstInitDelaySec))
        // Read by `canShow`, `isReady` and `show` for the placement list, the show delay and the
        // wait flags.
        placementState = initialConfig
    }

    /**
     * Picks the cycle type from `isMultiPlacement`, then wires all reactive inputs to it in the
     * current `scope`, which is why `switchLoadCycle` must create the new scope before calling
     * this.
     */
    fun createLoadCycle(
        params: InterstitialParams,
        placements: MultiPlacementConfig
    ): LoadCycleController<InterstitialAd, InterstitialConfig, LoadState> {
        val cycle: LoadCycleController<InterstitialAd, InterstitialConfig, LoadState> =
            if (placements.isMultiPlacement) {
                MultiPlacementLoadCycle(params, placements, loadMutex)
            } else {
                SinglePlacementLoadCycle(params, placements.placementConfig, loadMutex)
            }

        val enabledFlow = flags.enabledFlow
        // Any of these signals triggers a load attempt
        merge(
            EnabledSignalFlow(enabledFlow, 0),
            SessionSignalFlow(configFlow.observe(true), 0),
            NetworkSignalFlow(networkMonitor.observeConnection().drop(1)),
            InitDelaySignalFlow(initController.state)
        ).onEach(LoadAction(this, cycle)).launchIn(scope)
        // Session config changes feed the cycle's own state through a separate collector, apart
        // from the load trigger above.
        merge(SessionStateFlow(configFlow.observe(true), 0))
            .onEach(SessionStateAction(cycle)).launchIn(scope)
        merge(EnabledStateFlow(enabledFlow))
            .onEach(EnabledStateAction(this, cycle)).launchIn(scope)
        // Level changes from the request factory are handled by `LevelChangeAction`, which gets
        // this controller rather than the cycle.
        LevelChangeFlow(adRequestFactory.level.asStateFlow())
            .onEach(LevelChangeAction(this)).launchIn(scope)
        // Forwards ready ads into the lazily created state flow, and forwards load events and
        // controller events into the shared flows declared above.
        cycle.readyAdsFlow().onEach(lazyJob.value::emit).launchIn(scope)
        cycle.loadEventsFlow().onEach(lanviTecEvents::emit).launchIn(scope)
        cycle.eventsFlow().onEach(adLoadedEvents::emit).launchIn(scope)

        return cycle
    }

    override fun getAdStateFlow(): SharedFlow<ImpressionData> {
        return adStateFlow
    }

    /**
     * Appends `shownAd` (possibly null) to the cycle's ads and returns the impression data of the
     * first one that is showing; e.g. cached ad A not showing and fallback B showing gives B's
     * data, and with nothing showing it gives null.
     */
    override fun getAdInfo(): ImpressionData? {
        return (loadCycle.getAds() + shownAd)
            .firstOrNull { it != null && it.isShowing }
            ?.getImpressionData()
    }

    override fun getImpressionFlow(): Flow<AdControllerEvent> {
        return impressionFlow
    }

    override fun getLevel(): Flow<Int> {
        return adRequestFactory.level.asStateFlow()
    }

    /**
     * Ready if the placement is enabled and the cycle has an ad for it, or if a fallback ad exists
     * and LanviTec is available for this placement.
     */
    override fun isReady(placement: String): Boolean {
        return (placementState.hasPlacement(placement) && loadCycle.isReady(placement)) ||
                (shownAd != null && lanviTec.isAvailable(placement))
    }

    /**
     * Requires either a ready cached ad or an existing fallback ad that is not showing and is
     * allowed for this placement. It also needs a started activity and passing gates. Blocks are
     * passed to `IgnoreBlockedAction` instead of being reported as in `show`.
     */
    override fun showInterstitial(placement: String): Boolean {
        if (!loadCycle.isReady(placement)) {
            val ad = shownAd
            if (ad == null || ad.isShowing || !lanviTec.isAvailable(placement)) {
                return false
            }
        }
        if (initState.getStartedActivity() != null) {
            if (canShow(placement, ReadinessLog.instance, IgnoreBlockedAction())) {
                return true
            }
        }
        return false
    }

    override fun pauseAds() {
        flags.setLocalEnabled(false)
    }

    override fun resumeAds() {
        flags.setLocalEnabled(true)
    }

    /**
     * Switches to a new cycle only when the configs differ by `==`. The old cycle is destroyed and
     * its scope cancelled before a new scope is made. That scope is created before
     * `createLoadCycle`, or the new collectors would be launched into a cancelled scope and never
     * run.
     */
    suspend fun switchLoadCycle(
        params: InterstitialParams,
        oldPlacements: MultiPlacementConfig,
        newPlacements: MultiPlacementConfig
    ) {
        val log = InterstitialLog.instance
        if (oldPlacements == newPlacements) {
            if (log.isEnabled) log.logger.log(Level.INFO, "LoadCycleController switch is not needed: multi placement configs are identical")
            return
        }
        if (log.isEnabled) log.logger.log(Level.INFO, "LoadCycleController switch")
        loadCycle.destroy()
        scope.cancel()
        scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        loadCycle = createLoadCycle(params, newPlacements)
    }

    /**
     * Resets the session attempt counter and starts the load tracker before each load; a failed
     * load prepares a fallback ad with the failure's impression id if LanviTec is available for
     * any placement (null).
     */
    suspend fun load(cycle: LoadCycleController<InterstitialAd, InterstitialConfig, LoadState>) {
        sessionCounter.attempts().reset()
        config.loadTracker.start()
        val result = cycle.load()
        if (result is LoadResult.Failure && lanviTec.isAvailable(null)) {
            createLanviTecAd(result.impressionId)
        }
    }

    /**
     * Checks run in a fixed order and the first one that fails decides the result. The server,
     * local and network checks fail without calling `onBlocked`. The init delay, interval,
     * placement, user action and level attempt checks call it with a reason key and, for the
     * interval only, the delay value.
     */
    fun canShow(placement: String, log: ConsentLog, onBlocked: (String, Long?) -> Unit): Boolean {
        when {
            !flags.serverEnabled.get() -> {
                if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed: disabled on server.")
                return false
            }
            !flags.localEnabled.get() -> {
                if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed: disabled locally.")
                return false
            }
            !placementState.isShowWithoutConnection && !networkMonitor.isNetworkAvailable() -> {
                if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed: network is not available")
                return false
            }
            initController.state.value.status == InitDelayStatus.Delayed -> {
                if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed: limited by init delay.")
                onBlocked("init_delay", null)
                return false
            }
            (System.currentTimeMillis() - lastShowTimer.lastShowTime.get()) < placementState.delay -> {
                if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed: limited by interstitial.")
                onBlocked("inter_time", placementState.delay)
                return false
            }
            !placementState.hasPlacement(placement) -> {
                if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed: placement $placement disabled.")
                onBlocked("placement_disabled", null)
                return false
            }
        }

        val actionTracker = userActionLimit.actionTracker
        // A limit of 0 or less turns this check off, and a null `lastUsedCount` (no show marked
        // yet) passes. For example, with limit 3 and a last use at count 5, a count of 7 is
        // blocked (7−5=2<3) and a count of 8 passes.
        if (userActionLimit.limit > 0) {
            val usedActionCount = userActionLimit.lastUsedCount
            if (usedActionCount != null && actionTracker.counter.count - usedActionCount < userActionLimit.limit) {
                val controllerLog = InterstitialLog.instance
                if (controllerLog.isEnabled) {
                    controllerLog.logger.log(
                        Level.FINE,
                        "Show attempt failed: user action not passed, userActionCount=${actionTracker.counter.count}" +
                                ", usedActionCount=$usedActionCount, limit=${userActionLimit.limit}"
                    )
                }
                if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed: limited by user action count.")
                onBlocked("action_delay", null)
                return false
            }
        }

        // Before the first show, the level attempt count decides whether the ad may be shown
        if (!firstShowFlag.firstShowPassed().get()) {
            // With the limit L above 0, the client attempt count A decides. A < L is blocked. A ==
            // L passes only for a placement listed in `firstPlacements`, and is blocked when that
            // list is empty. A > L always passes. With L=3 and firstPlacements {"level_end"}, A=3
            // lets "level_end" through but blocks "pause", and A=4 passes for any placement.
            if (levelAttemptLimit.settings.getLimit() > 0) {
                val clientLevelAttempt = levelAttemptLimit.progress.storage.prefs.levelAttempt().get()
                val configLevelAttempt = levelAttemptLimit.settings.getLimit()
                val firstPlacements = levelAttemptLimit.settings.firstPlacements
                val controllerLog = InterstitialLog.instance
                if (clientLevelAttempt < configLevelAttempt) {
                    if (controllerLog.isEnabled) {
                        controllerLog.logger.log(
                            Level.FINE,
                            "Show attempt failed: first show not passed, limit not reached, clientLevelAttempt=" +
                                    "$clientLevelAttempt, configLevelAttempt=$configLevelAttempt"
                        )
                    }
                } else if (clientLevelAttempt == configLevelAttempt && firstPlacements.isEmpty()) {
                    if (controllerLog.isEnabled) {
                        controllerLog.logger.log(
                            Level.FINE,
                            "Show attempt failed: first show not passed, limit reached, but firstPlacements is empty, placement=$placement"
                        )
                    }
                } else {
                    // Reaching this branch means either A > L, or A == L with a non-empty
                    // `firstPlacements` list.
                    if (clientLevelAttempt != configLevelAttempt || firstPlacements.contains(placement)) {
                        return true
                    }
                    if (controllerLog.isEnabled) {
                        controllerLog.logger.log(
                            Level.FINE,
                            "Show attempt failed: first show not passed, limit reached, but placement is not first, placement=" +
                                    "$placement, firstPlacements=$firstPlacements"
                        )
                    }
                }
                if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed: blocked by level attempt")
                onBlocked("level_attempt", null)
                return false
            }
        }
        return true
    }

    /**
     * After the gates pass, the "needed" event is sent before any show attempt, so it is counted
     * even when the show then fails for lack of an activity or an ad.
     */
    @Suppress("LongMethod")
    override fun show(placement: String): Boolean {
        val analytics = adSettings.analytics
        val commonInfo = adSettings.commonInfo
        val log = InterstitialLog.instance
        if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt ($placement)")
        if (!canShow(placement, log, ShowBlockedAction(this, placement))) {
            return false
        }

        val neededEvent = Event.Builder("ad_interstitial_needed", false, false)
        commonInfo.fill(neededEvent, null)
        neededEvent.param(placement, "placement")
        neededEvent.build().send(analytics)

        val activity = initState.getResumedActivity()
        val reason = when {
            activity == null -> {
                if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed($placement): no resumed activity.")
                "background"
            }
            // Only the cycle's ads are checked here, so a showing fallback ad does not trigger
            // "showing" at this step.
            loadCycle.getAds().any { it.isShowing } -> {
                if (log.isEnabled) log.logger.log(Level.WARNING, "Show attempt failed($placement): already showing.")
                "showing"
            }
            else -> when (val cycle = loadCycle.getPlacementCycle(placement)) {
                null -> {
                    if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed($placement): no load cycle")
                    "no_fill"
                }
                else -> when {
                    // While the mediator is pending and the config says to wait for it, the
                    // attempt is reported as "no_fill" without trying the fallback.
                    cycle.isWaitingMediator() && placementState.shouldWaitMediator -> {
                        if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed($placement): wait mediator")
                        "no_fill"
                    }
                    // During a postbid load the fallback is tried only if one already exists;
                    // otherwise the reason is the load state's issue.
                    cycle.isLoading() && placementState.shouldWaitPostBid -> {
                        when {
                            shownAd != null -> {
                                if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt lanvitec: postbid in progress")
                                tryShowLanviTec(placement, cycle, activity, "wait_postbid")
                            }
                            else -> {
                                if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed($placement): load in progress")
                                cycle.getLoadState().issue
                            }
                        }
                    }
                    else -> try {
                        when (val showResult = cycle.show(activity, placement)) {
                            is ShowResult.Success -> {
                                // A successful cached show marks the first show as passed and uses
                                // up the user action allowance. It also destroys any fallback ad,
                                // so the next failure creates a new one.
                                firstShowFlag.firstShowPassed().set(true)
                                userActionLimit.markUsed()
                                setLanviTecAd(null)
                                AdsScope.scope.launch {
                                    showEvents.emit(showResult.impressionData)
                                }
                                "success"
                            }
                            else -> {
                                if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt lanvitec: failed to show ad")
                                tryShowLanviTec(placement, cycle, activity, "no_fill")
                            }
                        }
                    } catch (e: MediatorException.BiddingInProgress) {
                        if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt lanvitec: mediator bidding in progress")
                        tryShowLanviTec(placement, cycle, activity, "loading_bidding")
                    } catch (e: MediatorException.MainInProgress) {
                        if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt lanvitec: mediator main in progress")
                        tryShowLanviTec(placement, cycle, activity, "loading_mediator")
                    } catch (e: Exception) {
                        "no_fill"
                    }
                }
            }
        }
        // Any reason other than "success" is sent as the issue of the failed event, and the method
        // returns false.
        val isSuccess = reason == "success"
        if (!isSuccess) {
            val failedEvent = Event.Builder("ad_interstitial_needed_failed", false, false)
            commonInfo.fill(failedEvent, null)
            failedEvent.param(placement, "placement")
            failedEvent.param(reason, "issue")
            failedEvent.build().send(analytics)
        }
        return isSuccess
    }

    /**
     * Tries the LanviTec fallback and returns "success" or a failure reason. When the fallback
     * fails, the cycle's load state issue is used unless the state is IDLE, in which case
     * `defaultReason` is used.
     */
    fun tryShowLanviTec(
        placement: String,
        cycle: PlacementLoadCycle<InterstitialAd, InterstitialConfig, LoadState>,
        activity: Activity,
        defaultReason: String
    ): String {
        val log = InterstitialLog.instance
        if (lanviTec.isAvailable(placement)) {
            // Creates a fallback only if none exists and init is not delayed, so `shownAd` can
            // still be null here, for example when no campaign is current.
            createLanviTecAd(cycle.getImpressionId())
            val ad = shownAd
            if (ad != null && ad.show(activity, placement)) {
                AdsScope.scope.launch {
                    showEvents.emit(ad.getImpressionData())
                }
                return "success"
            }
            if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed: lanvitec show failed")
            if (cycle.getLoadState() != LoadState.IDLE) {
                return cycle.getLoadState().issue
            }
        } else {
            if (log.isEnabled) log.logger.log(Level.INFO, "Show attempt failed: not cached & LanviTec conditions are not met")
        }
        return defaultReason
    }

    /**
     * Starts the delay update on the `AdsScope` scope and runs it on `Dispatchers.Default`, so the
     * call returns without waiting for it.
     */
    override fun updateInterDelay() {
        AdsScope.scope.launch {
            withContext(Dispatchers.Default, InterDelayUpdate(delayRepository))
        }
    }

    /**
     * Destroys the previous ad and cancels its state collector before replacing it, so only the
     * newest fallback's state reaches `LanviTecStateAction`. Passing null just clears the
     * fallback.
     */
    @Synchronized
    fun setLanviTecAd(ad: LanviTecInterstitial?) {
        shownAd?.destroy()
        lanviTecStateJob?.cancel()
        shownAd = ad
        if (ad == null) {
            return
        }
        lanviTecStateJob = ad.state.onEach(LanviTecStateAction(this)).launchIn(AdsScope.scope)
    }

    /**
     * Shares the object lock with `setLanviTecAd`, which it calls while holding that lock; the JVM
     * monitor is reentrant, so this does not deadlock.
     */
    @Synchronized
    fun createLanviTecAd(impressionId: ImpressionId) {
        if (shownAd == null && initController.state.value.status != InitDelayStatus.Delayed) {
            val factory = lanviTec.interstitialFactory
            val clock = factory.clock
            val campaign = factory.campaignProvider.current()
            // A null campaign still reaches `setLanviTecAd(null)`, which clears any state job but
            // leaves `shownAd` null.
            val ad = if (campaign == null) {
                null
            } else {
                // The impression data takes its impression id from the caller, a value of 0.0, two
                // `clock.now()` readings and the campaign's creative id.
                val impressionData = ImpressionDataImpl(
                    AdType.INTERSTITIAL,
                    impressionId,
                    0.0,
                    clock.now(),
                    clock.now(),
                    AdNetwork.LanviTec,
                    creativeId = campaign.creativeId
                )
                LanviTecInterstitial(impressionData, LanviTecEventTracker(), campaign)
            }
            if (ad != null) {
                val log = InterstitialLog.instance
                if (log.isEnabled) log.logger.log(Level.INFO, "LanviTec interstitial created.")
            }
            setLanviTecAd(ad)
        }
    }
}
