/*
 * Decides which consent step comes next and runs the start-up check that must finish before the
 * consent flow begins. Construction launches the first start check after the session tracker's
 * first state. It also arms a timeout job that completes the check anyway, and wires Rx and Flow
 * observers that re-run the check or update identifiers on session, region, user, network and
 * privacy changes. runStartCheck applies the region response and refreshes Agate, then
 * completeStartCheck completes the gate, which releases start() and observeInitialCheckPassed.
 * Steps reach callers through stepSignal, fed by resolveNextStep and by the grant, reject and
 * notify methods; most decisions read the gate and the initial-check flag in settings.
 */
package consent.manager

import ads.AdsController
import agate.Agate
import agate.AgateAction
import agate.AgateConfig
import agate.isAgateEnabled
import analyticsconsent.AnalyticsConsent
import analyticsconsent.AnalyticsConsentState
import analyticsfilter.consentItems
import analyticsfilter.legIntItems
import app.agate.isBlocked
import app.agate.isNpa
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsUpdate
import com.lorrafen.consent2.ui.consent.ConsentActivity
import concurrency.ConsentScope
import connection.ConnectionManager
import consentstore.StoreRef
import easyconsent.PrivacyState
import easyconsent.PrivacyStore
import eprivacy.AnalyticsState
import eprivacy.PrivacyConsent
import gdpr.ConsentState
import gdpr.GdprConsent
import gdpr.GdprConsentImpl
import identity.Identifier
import ids.IdsManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import lifecycle.isActivityInvalid
import log.ConsentLog
import optin.OptInConsent
import optin.OptInState
import region.Region
import region.RegionProvider
import region.RegionResponse
import region.RegionSource
import regionstore.RegionStore
import screen.ConsentMode
import session.SessionEvent
import session.SessionTracker
import sync.fetch
import com.lorrafen.lifecycle.activity.ActivityTracker
import tracking.Clock
import user.UserProvider
import userstore.UserStore
import java.util.concurrent.TimeUnit

/**
 * The constructor parameters userProvider and sessionTracker are not stored as properties and are
 * used only while the instance is being built.
 */
internal class ConsentManager(
    val settings: InitialCheckHolder,
    val regionStore: RegionStore,
    val identification: Identifier,
    val privacyStore: PrivacyStore,
    val gdprConsent: GdprConsentImpl,
    @JvmField val analyticsConsent: AnalyticsConsent,
    @JvmField val privacyConsent: PrivacyConsent,
    @JvmField val idsManager: IdsManager,
    val regionProvider: RegionProvider,
    userProvider: UserProvider,
    sessionTracker: SessionTracker,
    val activityTracker: ActivityTracker,
    val clock: Clock,
    val connectionManager: ConnectionManager,
    val adsController: AdsController,
    val agate: Agate,
    @JvmField val optInConsent: OptInConsent,
    val userStore: UserStore,
) : ConsentFlow {

    /**
     * Used by runStartCheck to refresh Agate, with a timeout callback that completes the start
     * check.
     */
    val agateRefresher = AgateRefresher()

    /**
     * Completed by completeStartCheck when the start check ends unblocked; hasComplete() is the
     * main "check done" test, and start() and observeInitialCheckPassed wait on it.
     */
    val gate: CompletableSubject = CompletableSubject.create()

    val flowSignal: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Emits privacyConsent.isEnabled() at once on subscription and again after each privacyConsent
     * change.
     */
    val ePrivacyApplies: Observable<Boolean> = privacyConsent.changes
        .startWith(Unit)
        .map { privacyConsent.isEnabled() }

    /**
     * Recomputes the next step after any consent change or any region change past the first
     * emission. startWith gives a value on subscribe, the 100 ms debounce folds a burst of changes
     * into one resolveNextStep call, and distinctUntilChanged drops repeated steps.
     */
    val nextStepUpdates: Observable<ConsentStep> = Observable.merge(
        listOf(
            regionProvider.regionChanges.skip(1).map { Unit },
            gdprConsent.changes,
            analyticsConsent.changes,
            optInConsent.changes,
            privacyConsent.changes,
        )
    )
        .startWith(Unit)
        .debounce(100, TimeUnit.MILLISECONDS)
        .map { resolveNextStep() }
        .distinctUntilChanged()

    /**
     * A PublishSubject keeps no last value, so a subscriber sees only steps pushed after it
     * subscribes.
     */
    val stepSignal: PublishSubject<ConsentStep> = PublishSubject.create()

    @JvmField var gdprStore: StoreRef = GdprStoreRef()

    @JvmField var analyticsStore: StoreRef = AnalyticsStoreRef()

    // Finishes the start check by timeout; cancelled once the check completes
    var startJob: Job? = ConsentScope.scope.launch {
        // Suspends until the session tracker's start-check timeout, then forces completion;
        // completeStartCheck cancels and nulls this job, so a normal completion stops the timeout
        // path.
        sessionTracker.awaitStartCheckTimeout()
        completeStartCheck(completedByTimeout = true)
    }

    /**
     * Before any check runs, region requests and ads are switched off if Agate already reports the
     * user blocked, and switched on otherwise.
     */
    init {
        if (isBlockedByAgate()) {
            ConsentLog.warning("[ConsentManager][start_check] User BLOCKED by Agate. Disable requests")
            setAgateEnabled(false)
        } else {
            setAgateEnabled(true)
        }

        ConsentScope.scope.launch {
            // Waits for the first session state; with a null result and skipAppliesRequest false,
            // runStartCheck always makes a fresh applies request.
            sessionTracker.state().first()
            runStartCheck(appliesResult = null, skipAppliesRequest = false)
        }

        // While the initial check has not passed, arm one-shot identifier updates for the first
        // FINISH step and for the flag turning true.
        if (!settings.getInitialCheckPassed().get()) {
            resetObservers()
        }

        // Re-runs the start check on every later SessionStart, with drop(1) skipping the first
        // one, but only while the gate is open and the initial check has not passed.
        sessionTracker.state()
            .filter { it == SessionEvent.SessionStart }
            .drop(1)
            .filter { !gate.hasComplete() }
            .filter { !settings.getInitialCheckPassed().get() }
            .onEach { runStartCheck(appliesResult = null, skipAppliesRequest = false) }
            .launchIn(ConsentScope.scope)

        // Updates identifiers on privacy consent changes once the gate has completed; skipWhile
        // stops testing after its first pass, so every later change gets through.
        privacyConsent.changes
            .startWith(Unit)
            .skipWhile { !gate.hasComplete() }
            .subscribeBy(onNext = { updateIdentifiers() })

        // One-shot: after the gate terminates, the first true value of the initial-check flag
        // updates identifiers once.
        observeInitialCheckPassed()
            .filter { it }
            .firstOrError()
            .ignoreElement()
            .subscribeBy(onComplete = { updateIdentifiers() })

        // Each distinct region change after the first emission pushes a freshly resolved step.
        // scan pairs previous and current region, though only the step is used, and the second
        // skip(1) drops the seed pair that scan emits first.
        regionProvider.regionChanges
            .skip(1)
            .distinctUntilChanged()
            .scan(Pair(Region.UNKNOWN, regionProvider.region)) { regions, region ->
                Pair(regions.second, region)
            }
            .skip(1)
            .subscribeBy(onNext = { stepSignal.onNext(resolveNextStep()) })

        // Any distinct user-state change after the first value updates identifiers.
        userProvider.state
            .skip(1)
            .distinctUntilChanged()
            .subscribeBy(onNext = { updateIdentifiers() })

        // These network-driven flows are wired only when the network is unavailable at
        // construction.
        if (!connectionManager.isNetworkAvailable()) {
            // Re-runs the start check each time combine sees the network available while the
            // region is still UNKNOWN; a change on either source re-evaluates the pair.
            combine(connectionManager.status(), regionProvider.regionFlow) { available, region ->
                available && region == Region.UNKNOWN
            }
                .filter { it }
                .onEach { runStartCheck(appliesResult = null, skipAppliesRequest = false) }
                .launchIn(ConsentScope.scope)

            // While online, pushes the resolved step on each true status. takeWhile ends
            // collection at the first FINISH, which also() has already sent.
            connectionManager.status()
                .filter { it }
                .map { resolveNextStep().also { step -> stepSignal.onNext(step) } }
                .takeWhile { it != ConsentStep.FINISH }
                .launchIn(ConsentScope.scope)
        }
    }

    /**
     * distinctUntilChanged applies per subscriber, so each observer's first step always passes.
     */
    override fun observeSteps(): Observable<ConsentStep> = stepSignal.distinctUntilChanged()

    /**
     * Accepts GDPR and syncs that version in the background, saving the result and ignoring
     * errors. It then refreshes IDs, clears privacyConsent and finishes the flow, which also sets
     * the initial-check flag.
     */
    override fun grantPrivacyConsent() {
        gdprConsent.applyConsentState(ConsentState.ACCEPTED)
        fetch(gdprConsent.version)
            .doOnSuccess { gdprConsent.saveSyncResult(it) }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = {})

        ConsentScope.scope.launch {
            idsManager.refresh()
        }

        ConsentLog.config("[ConsentManager] privacy consent granted")
        privacyConsent.clear()
        onFinalConsentProvided()
    }

    /**
     * Records easy consent, then picks the next step in order: NPA from Agate rejects silently and
     * finishes; a needed GDPR consent shows ads consent; an unknown opt-in in an OPT_IN region
     * shows the opt-in screen; anything else finishes. FINISH sent here does not set the
     * initial-check flag.
     */
    override fun grantEasyConsent() {
        ConsentLog.config("[ConsentManager] easy consent granted")
        privacyStore.set(PrivacyState.ACCEPTED)
        if (isAdsNonPersonalized()) {
            silentReject()
            stepSignal.onNext(ConsentStep.FINISH)
            return
        }
        if (needsGdprConsent()) {
            stepSignal.onNext(ConsentStep.SHOW_ADS_CONSENT)
            return
        }
        if (regionProvider.region == Region.OPT_IN && optInConsent.state == OptInState.UNKNOWN) {
            stepSignal.onNext(ConsentStep.SHOW_OPT_IN_CONSENT)
            return
        }
        stepSignal.onNext(ConsentStep.FINISH)
    }

    /**
     * Rejects according to the region via silentReject, then finishes the flow and marks the
     * initial check passed.
     */
    override fun rejectPrivacyConsent() {
        ConsentLog.config("[ConsentManager] privacy consent rejected")
        silentReject()
        onFinalConsentProvided()
    }

    /**
     * The ad preferences have updated the GDPR consent, the partners and the analytics consent:
     * the GDPR consent keeps its update and tells its listeners, is sent as with ACCEPTED, and the
     * flow finishes with onFinalConsentProvided.
     */
    override fun notifyConsentChanged() {
        gdprConsent.endUpdate()
        ConsentLog.config("[ConsentManager] gdpr consent saved: ${gdprConsent.state}")
        fetch(gdprConsent.version)
            .doOnSuccess { gdprConsent.saveSyncResult(it) }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = {})
        ConsentScope.scope.launch {
            idsManager.refresh()
        }
        onFinalConsentProvided()
    }

    override fun gdprConsent(): GdprConsentImpl = gdprConsent

    /**
     * Returns the same object as gdprConsent().
     */
    override fun partnerConsent(): GdprConsentImpl = gdprConsent

    /**
     * Returns the PrivacyConsent, not the analyticsConsent field; getAnalyticsConsent returns that
     * field.
     */
    override fun analyticsConsent(): PrivacyConsent = privacyConsent

    override fun getAnalyticsStore(): StoreRef = analyticsStore

    override fun getGdprStore(): StoreRef = gdprStore

    override fun getGdprConsent(): GdprConsent = gdprConsent

    override fun getPrivacyConsent(): PrivacyConsent = privacyConsent

    override fun getOptInConsent(): OptInConsent = optInConsent

    override fun getAgateConfig(): AgateConfig = agate

    override fun getAnalyticsConsent(): AnalyticsConsent = analyticsConsent

    override fun getIdsManager(): IdsManager = idsManager

    /**
     * FINISH is emitted before the flag is set, so both one-shot observers from resetObservers can
     * fire, each updating identifiers.
     */
    override fun onFinalConsentProvided() {
        ConsentLog.config("[ConsentManager] final consent provided")
        stepSignal.onNext(ConsentStep.FINISH)
        settings.getInitialCheckPassed().set(true)
    }

    /**
     * Waits for the gate; doFinally updates identifiers when the gate completes or the subscriber
     * disposes, then the stream continues with the flag's values. Each subscriber triggers its own
     * update.
     */
    fun observeInitialCheckPassed(): Observable<Boolean> =
        gate.doFinally { updateIdentifiers() }
            .andThen(settings.getInitialCheckPassed().asObservable())

    /**
     * True only in the EU with an unknown GDPR state and a region that counts as reliable: network
     * up or region from the server. An EU region from the MANUAL fallback while offline gives
     * false.
     */
    fun needsGdprConsent(): Boolean {
        return regionProvider.region == Region.EU
                && gdprConsent.state == ConsentState.UNKNOWN
                && (connectionManager.isNetworkAvailable()
                || regionProvider.source == RegionSource.SERVER)
    }

    /**
     * Blocked only when Agate is enabled and its stored response says so.
     */
    fun isBlockedByAgate(): Boolean {
        return isAgateEnabled(agate) && agate.store.state.value.response.isBlocked
    }

    /**
     * Ordered checks, the first match wins. Example: easy consent accepted, region EU, e-privacy
     * enabled with state UNKNOWN, network up → SHOW_ADS_CONSENT. When only GDPR is missing, FINISH
     * still results once both the flag and the gate are done.
     */
    fun resolveNextStep(): ConsentStep {
        return when {
            isBlockedByAgate() -> ConsentStep.BLOCKED_BY_AGATE
            privacyStore.state == PrivacyState.UNKNOWN -> ConsentStep.SHOW_EASY_CONSENT

            regionProvider.region == Region.OPT_IN
                    && optInConsent.state == OptInState.UNKNOWN ->
                ConsentStep.SHOW_OPT_IN_CONSENT

            privacyConsent.isEnabled()
                    && privacyConsent.state == AnalyticsState.UNKNOWN
                    && (connectionManager.isNetworkAvailable()
                    || regionProvider.source == RegionSource.SERVER) ->
                ConsentStep.SHOW_ADS_CONSENT

            needsGdprConsent() -> {
                if (isFlowComplete()) {
                    ConsentStep.FINISH
                } else {
                    ConsentStep.SHOW_ADS_CONSENT
                }
            }

            else -> ConsentStep.FINISH
        }
    }

    /**
     * NPA counts only while Agate is enabled.
     */
    fun isAdsNonPersonalized(): Boolean =
        isAgateEnabled(agate) && agate.store.state.value.response.isNpa

    fun isFlowComplete(): Boolean {
        return settings.getInitialCheckPassed().get() && gate.hasComplete()
    }

    /**
     * Falls back to EU with a MANUAL source before the result is examined, so even a null or
     * failed result leaves a region set.
     */
    suspend fun applyRegionResponse(result: Result<RegionResponse>?) {
        if (regionProvider.region == Region.UNKNOWN) {
            ConsentLog.config("[ConsentManager] region detection fallback to ${Region.EU}")
            val region = Region.EU
            regionProvider.source = RegionSource.MANUAL
            regionProvider.region = region
        }
        // A null result is treated as a failure and logs a null exception.
        if (result != null && result.isSuccess) {
            ConsentLog.config("[ConsentManager] applies request succeeded. Region: ${result.getOrNull()?.region}")
            val regionResponse = result.getOrNull()

            // Reset flags and the opt-in migration are honoured only while the gate is still open;
            // Agate configuration below is applied on any successful response.
            if (!gate.hasComplete()) {
                // A GDPR reset clears privacy, IDs and GDPR consent, reopens the initial check and
                // re-arms the identifier observers.
                if (regionResponse != null && regionResponse.gdprReset) {
                    ConsentLog.warning("[ConsentManager] clear GDPR consent")
                    privacyConsent.reset()
                    idsManager.reset()
                    gdprConsent.clear()
                    settings.getInitialCheckPassed().set(false)
                    resetObservers()
                }

                if (regionResponse != null && regionResponse.optInReset) {
                    ConsentLog.warning("[ConsentManager] clear Opt-In consent")
                    optInConsent.clear()
                    settings.getInitialCheckPassed().set(false)
                    resetObservers()
                }

                // For an OPT_IN region with unknown opt-in, migration is attempted; if the state
                // stays unknown, the flag is forced false and a new step is pushed.
                if (regionResponse != null && regionResponse.region == Region.OPT_IN
                    && optInConsent.state == OptInState.UNKNOWN
                ) {
                    ConsentLog.config("[ConsentManager] check OPT_IN migration")
                    optInConsent.migrate(regionResponse.region)
                    if (optInConsent.state == OptInState.UNKNOWN) {
                        ConsentLog.config("[ConsentManager] no OPT_IN consent. Block init")
                        settings.getInitialCheckPassed().set(false)
                    }
                    stepSignal.onNext(resolveNextStep())
                }
            }

            if (regionResponse != null) {
                agate.dispatch(AgateAction.Configure(regionResponse.agateData))
            }
        } else {
            ConsentLog.warning("[ConsentManager] applies request failed: ${result?.exceptionOrNull()}")
        }
    }

    override fun start(): Completable {
        ConsentLog.config("[ConsentManager] consent flow started")
        // The returned Completable completes with the gate; doFinally pushes a resolved step on
        // completion or disposal.
        return gate.doFinally { stepSignal.onNext(resolveNextStep()) }
    }

    /**
     * Rejects according to the current region: nothing for UNKNOWN or OTHER, full e-privacy and
     * GDPR rejection in the EU, an opt-in reset for OPT_IN, and an analytics rejection for any
     * other region.
     */
    fun silentReject() {
        ConsentLog.config("[ConsentManager] Silent Consent Reject")

        when (regionProvider.region) {
            Region.UNKNOWN, Region.OTHER -> ConsentLog.warning("[ConsentManager] Region UNKNOWN or OTHER, skip.")

            Region.EU -> {
                // Uses default leg-int values when nothing was decided and the leg-int setting was
                // never set; otherwise keeps the current personal choices.
                val legIntConsent = if (privacyConsent.state == AnalyticsState.UNKNOWN
                    && !privacyConsent.settings.legIntConsent().isSet()
                ) {
                    AnalyticsUpdate.DEFAULT.personal
                } else {
                    privacyConsent.current().personal
                }
                val analyticsList = privacyConsent.analyticsList.items
                val legIntList = legIntItems(analyticsList)
                val consentList = consentItems(analyticsList)
                // Every consent item becomes false, and each leg-int item keeps its chosen value,
                // defaulting to true when absent. Example: leg-int items A and B with choices {A:
                // false} give {A: false, B: true}.
                val update = AnalyticsUpdate(
                    consentList.associateWith { false },
                    legIntList.associateWith { data -> legIntConsent[data] ?: true },
                )
                privacyConsent.update(AnalyticsState.REJECTED, update)
                ConsentScope.scope.launch { idsManager.refresh() }
                gdprConsent.applyConsentState(ConsentState.REJECTED)
                fetch(gdprConsent.version)
                    .doOnSuccess { gdprConsent.saveSyncResult(it) }
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = {})
            }

            Region.OPT_IN -> optInConsent.reset()

            else -> analyticsConsent.set(AnalyticsConsentState.REJECTED)
        }
    }

    /**
     * Region requests and ads are always switched together.
     */
    fun setAgateEnabled(enabled: Boolean) {
        regionProvider.enabled = enabled
        adsController.setEnabled(enabled)
    }

    /**
     * Requests the applies data unless [appliesResult] is given; with no result and
     * [skipAppliesRequest] set, the request is skipped.
     */
    suspend fun runStartCheck(appliesResult: Result<RegionResponse>?, skipAppliesRequest: Boolean) {
        // isBlocked is read once here and compared after the refresh to detect an unblock.
        val isBlocked = isBlockedByAgate()
        if (!isBlocked) {
            ConsentLog.config("[ConsentManager][start_check] Check applies")
            setAgateEnabled(true)
            // A supplied result is used directly; otherwise a request is made unless
            // skipAppliesRequest is set.
            if (appliesResult != null || !skipAppliesRequest) {
                applyRegionResponse(appliesResult ?: regionProvider.checkApplies().await())
            }
        } else {
            ConsentLog.config("[ConsentManager][start_check] Blocked. Skip applies")
        }

        // Without Agate there is nothing to refresh, so the check ends at once.
        if (!isAgateEnabled(agate)) {
            completeStartCheck(completedByTimeout = false)
            return
        }

        ConsentLog.config("[ConsentManager][start_check] Refresh agate")
        // coroutineScope waits for the refresher's child work; its timeout may complete the check
        // early, and completeStartCheck's gate guard keeps a later call from completing the gate
        // again.
        coroutineScope {
            agateRefresher.run(
                this,
                refresh = { agate.refresh() },
                onTimeout = { completeStartCheck(completedByTimeout = true) },
            )
        }

        // A user not blocked at the start, or still blocked, ends here; only a user unblocked by
        // the refresh falls through to a fresh applies request and a CheckCompleted dispatch.
        if (!isBlocked || isBlockedByAgate()) {
            completeStartCheck(completedByTimeout = false)
            return
        }

        ConsentLog.info("[ConsentManager][start_check] Unblocked!")
        setAgateEnabled(true)
        applyRegionResponse(regionProvider.checkApplies().await())
        agate.dispatch(AgateAction.CheckCompleted(true))
        completeStartCheck(completedByTimeout = false)
    }

    /**
     * Arms two one-shot identifier updates: on the next FINISH step, and when the flag next turns
     * true, with skip(1) ignoring its current value. Each call adds another pair.
     */
    fun resetObservers() {
        stepSignal
            .filter { it == ConsentStep.FINISH }
            .firstOrError()
            .subscribeBy(onSuccess = { updateIdentifiers() })

        settings.getInitialCheckPassed().asObservable()
            .skip(1)
            .filter { it }
            .firstOrError()
            .subscribeBy(onSuccess = { updateIdentifiers() })
    }

    /**
     * Blocked: requests go off, BLOCKED_BY_AGATE is pushed, the consent screen opens over a valid
     * current activity that is not already the consent activity, and the gate stays open. Gate
     * open: an NPA silent reject, then gate completion, a resolved step and requests back on. Gate
     * already done: only the NPA reject.
     */
    fun completeStartCheck(completedByTimeout: Boolean) {
        if (isBlockedByAgate()) {
            ConsentLog.info("[ConsentManager][start_check] completed: agate BLOCKED")
            setAgateEnabled(false)
            stepSignal.onNext(ConsentStep.BLOCKED_BY_AGATE)

            if (activityTracker.current() !is ConsentActivity) {
                val activity = activityTracker.current()
                if (activity != null && !isActivityInvalid(activity)) {
                    ConsentActivity.launch(activity, ConsentMode.NORMAL)
                }
            }

            startJob?.cancel()
            startJob = null
            return
        }

        if (!gate.hasComplete()) {
            if (isAdsNonPersonalized()) {
                silentReject()
            }

            ConsentLog.info("[ConsentManager][start_check] completed: checks passed or timeout. completedByTimeout=$completedByTimeout")

            gate.onComplete()
            stepSignal.onNext(resolveNextStep())

            startJob?.cancel()
            startJob = null
            setAgateEnabled(true)
            return
        }

        if (isAgateEnabled(agate) && isAdsNonPersonalized()) {
            silentReject()
        }
    }

    /**
     * The update is skipped entirely when the region is a manual fallback and e-privacy consent is
     * undecided.
     */
    fun updateIdentifiers() {
        if (regionProvider.source == RegionSource.MANUAL && privacyConsent.state == AnalyticsState.UNKNOWN) {
            ConsentLog.config("[ConsentManager] Skip IDs update: region was detected " +
                    "manually & e-privacy consent state is unknown")
            return
        }

        val ePrivacyApplies = privacyConsent.isEnabled()
        val blocked = isBlockedByAgate()

        // IDs are managed when not blocked and either not NPA or e-privacy does not apply; with
        // e-privacy, each SDK follows its own allowance, and without it both are on. Example: NPA
        // true and e-privacy disabled enable both.
        if (!blocked && (!isAdsNonPersonalized() || !ePrivacyApplies)) {
            ConsentLog.config("[ConsentManager] Update identification IDs. Gdpr: ${gdprConsent.state}" +
                    ". Privacy: ${privacyConsent.state}")
            if (ePrivacyApplies) {
                identification.setAdjustIdEnabled(privacyConsent.isAllowed(AnalyticsData.ADJUST))
                identification.setFirebaseIdEnabled(privacyConsent.isAllowed(AnalyticsData.FIREBASE))
                return
            }
            identification.setAdjustIdEnabled(true)
            identification.setFirebaseIdEnabled(true)
            return
        }

        ConsentLog.config("[ConsentManager] Skip IDs update, AGate state = " +
                "(Blocked=${isBlockedByAgate()}, NPA=${isAdsNonPersonalized()}(ePrivacyApplies=$ePrivacyApplies))")
        // Blocked, or NPA while e-privacy applies, turns both IDs off.
        identification.setAdjustIdEnabled(false)
        identification.setFirebaseIdEnabled(false)
    }
}
