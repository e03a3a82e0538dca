/*
 * Works out which consent screen comes next and grants or silently rejects consent for the region
 * that was detected. It combines the region, the agate blocked and NPA flags, and the easy, GDPR,
 * e-privacy/analytics and opt-in states, then pushes the result into stepState. Building the
 * object launches checkJob and then runs init, which sets up the subscriptions. checkJob runs
 * runStartCheck: it requests the applies response, applies any consent resets, refreshes agate
 * under a timeout and ends in onStartCheckCompleted. That call completes `completion`, which
 * start, observeCompletion and isConsentComplete wait on or read. updateIdentifiers turns the
 * Adjust and Firebase IDs on or off from the same state.
 */
package consent

import activity.ActivityHolder
import ads.AdsManager
import agate.AgateEvent
import agate.AgateSource
import agate.isAgateEnabled
import agatestate.isBlocked
import agatestate.isNpa
import async.ConsentCoroutines
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListState
import com.lorrafen.consent2.ui.consent.ConsentActivity
import easy.EasyConsent
import easy.EasyConsentState
import eprivacy.EPrivacyConsent
import eprivacy.PrivacyState
import app.consent.ConsentController
import gdpr.GdprConsent
import app.consent.GdprState
import handler.ConsentHandler
import holder.StateHolder
import identification.IdentifierService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.CompletableSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import logs.ConsentLog
import mapping.consentAnalytics
import mapping.legIntAnalytics
import mode.ConsentMode
import network.ConnectionManager
import optin.OptInConsent
import optin.OptInState
import privacy.AnalyticsConsent
import privacy.AnalyticsState
import region.AppliesResponse
import region.Region
import region.RegionProvider
import region.RegionSource
import request.sendConsentRequest
import session.SessionTracker
import store.ConsentStore
import sync.ConsentSync
import utils.isDestroyedOrFinishing
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Decides which consent step has to be shown and grants or silently rejects
 * the consent categories of the detected region.
 */
class ConsentManager(
    val settings: ConsentSettings,
    val consentStore: ConsentStore,
    val identifiers: IdentifierService,
    val easyConsent: EasyConsent,
    val gdprConsent: ConsentController,
    val ePrivacyConsent: EPrivacyConsent,
    val analyticsConsent: AnalyticsConsent,
    val consentSync: ConsentSync,
    val regionProvider: RegionProvider,
    stateHolder: StateHolder,
    sessionTracker: SessionTracker,
    val activityTracker: ActivityHolder,
    val consentRepository: ConsentRepository,
    val connectionManager: ConnectionManager,
    val adsManager: AdsManager,
    val agate: AgateSource,
    val optInConsent: OptInConsent
) : ConsentFacade {

    /**
     * Used in the shown code only by runStartCheck, to run the agate refresh together with a
     * timeout callback.
     */
    val lock = Lock()
    /**
     * Completes at most once, in onStartCheckCompleted when the start check ends without an agate
     * block; later onComplete calls are ignored, and later subscribers get the completion at once.
     */
    val completion: CompletableSubject = CompletableSubject.create()
    val refreshSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Emits the current analytics state when subscribed and again on each change; the state is
     * read when each item is emitted, not taken from the change event.
     */
    val analyticsStateChanges: Observable<AnalyticsState> =
        analyticsConsent.stateChanges
            .startWithItem(Unit)
            .map { analyticsConsent.state }

    /**
     * Any source event causes nextStep to be computed again, and the 100 ms debounce merges
     * bursts. For example, three state changes within 50 ms produce one nextStep call. skip(1) on
     * regionChanges drops its first emission, so only later region changes count.
     */
    val consentChanges: Observable<ConsentStep> =
        Observable.merge(
            listOf(
                regionProvider.regionChanges.skip(1).map { Unit },
                gdprConsent.stateChanges,
                ePrivacyConsent.stateChanges,
                optInConsent.stateChanges,
                analyticsConsent.stateChanges
            )
        )
            .startWithItem(Unit)
            .debounce(100, TimeUnit.MILLISECONDS)
            .map { nextStep() }
            .distinctUntilChanged()

    /**
     * A PublishSubject keeps no value, so a subscriber sees only steps pushed after it subscribes;
     * steps then drops repeats per subscriber, so FINISH followed by FINISH arrives once.
     */
    val stepState: PublishSubject<ConsentStep> = PublishSubject.create()
    override val steps: Observable<ConsentStep>
        get() = stepState.distinctUntilChanged()

    var idUpdateState: ConsentHandler = VendorListProviderimpl()
    var consentState: ConsentHandler = ConsentStateAccumulator()

    override val legalState: ConsentHandler
        get() = consentState

    override val idsState: ConsentHandler
        get() = idUpdateState

    override val gdprConsentProvider: GdprConsent
        get() = gdprConsent

    override val analyticsConsentProvider: AnalyticsConsent
        get() = analyticsConsent

    override val optInConsentProvider: OptInConsent
        get() = optInConsent

    override val ePrivacyConsentProvider: EPrivacyConsent
        get() = ePrivacyConsent

    override val idsSync: ConsentSync
        get() = consentSync

    override val agateSource: agate.Agate
        get() = agate

    /**
     * Launched while the object is being built, before the init block runs, with no preset applies
     * result; onStartCheckCompleted cancels it and clears it to null.
     */
    var checkJob: Job? = ConsentCoroutines.scope.launch {
        runStartCheck(null, false)
    }

    override fun grantPrivacyConsent() {
        // The accepted state is set locally first. Request errors are logged, and the local state
        // stays.
        gdprConsent.setConsentStates(GdprState.ACCEPTED)
        sendConsentRequest(gdprConsent.requestManager)
            .flatMapCompletable { gdprConsent.handleResponse(it) }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { error ->
                val errorLog = ConsentLog.log
                if (errorLog.isEnabled) {
                    errorLog.logger.log(Level.WARNING, "$TAG privacy consent request failed: $error")
                }
            })
        // The sync runs on its own coroutine and is not tied to the outcome of the request above.
        ConsentCoroutines.scope.launch { consentSync.sync() }
        val log = ConsentLog.log
        if (log.isEnabled) log.logger.log(Level.CONFIG, "$TAG privacy consent granted")
        analyticsConsent.acceptAll()
        // Sets consentProvided after emitting FINISH, which the watchers added by observeStates
        // react to.
        finalizeConsent()
    }

    /**
     * The branches are checked in order. When agate marks NPA, consent is silently rejected for
     * the region and the flow finishes. After that come the EU GDPR screen and then the opt-in
     * screen. consentProvided is not set here.
     */
    override fun grantEasyConsent() {
        val log = ConsentLog.log
        if (log.isEnabled) log.logger.log(Level.CONFIG, "$TAG easy consent granted")
        easyConsent.updateState(EasyConsentState.ACCEPTED)
        when {
            isNpa() -> {
                silentReject()
                stepState.onNext(ConsentStep.FINISH)
            }
            needsGdprConsent() -> stepState.onNext(ConsentStep.SHOW_ADS_CONSENT)
            regionProvider.region == Region.OPT_IN && optInConsent.state == OptInState.UNKNOWN ->
                stepState.onNext(ConsentStep.SHOW_OPT_IN_CONSENT)
            else -> stepState.onNext(ConsentStep.FINISH)
        }
    }

    override fun start(): Completable {
        val log = ConsentLog.log
        if (log.isEnabled) log.logger.log(Level.CONFIG, "$TAG consent flow started")
        // The returned Completable completes only after the start check completes, and then pushes
        // the freshly computed step; subscribing after completion triggers this at once.
        return completion.doOnComplete { stepState.onNext(nextStep()) }
    }

    /**
     * Once the start check completes, it updates the identifiers and then emits the values of the
     * consentProvided setting.
     */
    fun observeCompletion(): Observable<Boolean> =
        completion.doOnComplete { updateIdentifiers() }
            .andThen(settings.consentProvided().asObservable())

    fun updateIdentifiers() {
        // A region set manually, such as the EU fallback in handleApplyResult, leaves the IDs
        // untouched until the analytics consent state is known.
        if (regionProvider.detectionSource == RegionSource.MANUAL && analyticsConsent.state == AnalyticsState.UNKNOWN) {
            val log = ConsentLog.log
            if (log.isEnabled) {
                log.logger.log(
                    Level.CONFIG,
                    "$TAG Skip IDs update: region was detected manually & e-privacy consent state is unknown"
                )
            }
            return
        }

        // Holds whether e-privacy applies, not whether tracking is allowed.
        val isTrackingAllowed = analyticsConsent.ePrivacyApplies()
        val blockedByAgate = isBlockedByAgate()

        // && binds tighter than ||, so this reads as blocked || (npa && ePrivacyApplies). For
        // example, not blocked, NPA true and e-privacy not applying falls through and enables both
        // IDs.
        if (blockedByAgate || isNpa() && isTrackingAllowed) {
            val log = ConsentLog.log
            if (log.isEnabled) {
                log.logger.log(
                    Level.CONFIG,
                    "$TAG Skip IDs update, AGate state = (Blocked=${isBlockedByAgate()}, NPA=${isNpa()}(ePrivacyApplies=$isTrackingAllowed))"
                )
            }

            identifiers.setAdjustIdEnabled(false)
            identifiers.setFirebaseIdEnabled(false)
            return
        }

        val log = ConsentLog.log
        if (log.isEnabled) {
            log.logger.log(
                Level.CONFIG,
                "$TAG Update identification IDs. Gdpr: ${gdprConsent.state}. Privacy: ${analyticsConsent.state}"
            )
        }

        // Where e-privacy applies, each ID follows its own analytics item. Otherwise both are
        // enabled unconditionally.
        if (isTrackingAllowed) {
            identifiers.setAdjustIdEnabled(analyticsConsent.isAllowed(AnalyticsData.ADJUST))
            identifiers.setFirebaseIdEnabled(analyticsConsent.isAllowed(AnalyticsData.FIREBASE))
        } else {
            identifiers.setAdjustIdEnabled(true)
            identifiers.setFirebaseIdEnabled(true)
        }
    }

    override fun finalizeConsent() {
        val log = ConsentLog.log
        if (log.isEnabled) log.logger.log(Level.CONFIG, "$TAG final consent provided")
        // FINISH is emitted before the flag is persisted, so a steps subscriber can see FINISH
        // while isConsentComplete still returns false.
        stepState.onNext(ConsentStep.FINISH)
        settings.consentProvided().set(true)
    }

    /**
     * The first matching branch wins. For example: EU region, easy consent accepted, opt-in not
     * needed, e-privacy not applying, GDPR unknown and network up. That reaches needsGdprConsent,
     * which gives FINISH if consent is already complete and SHOW_ADS_CONSENT otherwise.
     */
    fun nextStep(): ConsentStep {
        return when {

            isBlockedByAgate() -> ConsentStep.BLOCKED_BY_AGATE

            // Wait for EasyConsent result
            easyConsent.state == EasyConsentState.UNKNOWN -> {
                ConsentStep.SHOW_EASY_CONSENT
            }

            // Wait for Opt-In consent result
            regionProvider.region == Region.OPT_IN && optInConsent.state == OptInState.UNKNOWN -> {
                ConsentStep.SHOW_OPT_IN_CONSENT
            }

            // E-privacy applies and its consent is still unknown
            analyticsConsent.ePrivacyApplies()
                    && analyticsConsent.state == AnalyticsState.UNKNOWN
                    && (connectionManager.isNetworkAvailable() || regionProvider.detectionSource == RegionSource.SERVER) -> {
                ConsentStep.SHOW_ADS_CONSENT
            }

            // User has not accepted GDPR consent. Show Consent popup.
            needsGdprConsent() -> {
                if (isConsentComplete()) ConsentStep.FINISH else ConsentStep.SHOW_ADS_CONSENT
            }
            // Otherwise consent process is finished
            else -> {
                ConsentStep.FINISH
            }
        }
    }

    suspend fun handleApplyResult(result: Result<AppliesResponse>?) {
        // The fallback runs before the result is checked, so even a null or failed result leaves
        // the region stored as EU with a MANUAL source.
        if (regionProvider.region == Region.UNKNOWN) {
            val log = ConsentLog.log
            if (log.isEnabled) log.logger.log(Level.CONFIG, "$TAG region detection fallback to ${Region.EU}")
            val fallback = Region.EU
            regionProvider.regionSourcePreference.set(RegionSource.MANUAL)
            regionProvider.regionPreference.set(fallback)
        }

        if (result == null || result.isFailure) {
            val log = ConsentLog.log
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "$TAG applies request failed: ${result?.exceptionOrNull()}")
            }
            return
        }

        val log = ConsentLog.log
        val response = result.getOrNull()
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "$TAG applies request succeeded. Region: ${response?.region}")
        }
        // Resets and the opt-in migration are applied only before the start check has completed;
        // after that only the agate dispatch below still runs.
        if (!completion.hasComplete()) {
            if (response != null && response.resetGdpr) {
                // Reset consent
                if (log.isEnabled) log.logger.log(Level.WARNING, "$TAG clear GDPR consent")
                analyticsConsent.reset()
                consentSync.reset()
                gdprConsent.reset()
                settings.consentProvided().set(false)
                // Consent was cleared, so new one-shot watchers are added to update the
                // identifiers once consent is given again.
                observeStates()
            }

            if (response != null && response.resetOptIn) {
                // Reset Opt-In consent
                if (log.isEnabled) log.logger.log(Level.WARNING, "$TAG clear Opt-In consent")
                optInConsent.reset()
                settings.consentProvided().set(false)
                observeStates()
            }

            if (response?.region == Region.OPT_IN && optInConsent.state == OptInState.UNKNOWN) {
                if (log.isEnabled) log.logger.log(Level.CONFIG, "$TAG check OPT_IN migration")
                // Migration may fill in the opt-in state; if it stays UNKNOWN, consentProvided is
                // cleared. The pushed step is SHOW_OPT_IN_CONSENT when agate does not block and
                // easy consent is known.
                optInConsent.migrate(response.region)

                if (optInConsent.state == OptInState.UNKNOWN) {
                    if (log.isEnabled) log.logger.log(Level.CONFIG, "$TAG no OPT_IN consent. Block init")
                    settings.consentProvided().set(false)
                }

                stepState.onNext(nextStep())
            }
        }
        // The region info reaches agate whether or not the flow has already completed.
        if (response != null) {
            agate.dispatch(AgateEvent.RegionData(response.info))
        }
    }

    suspend fun runStartCheck(initialResult: Result<AppliesResponse>?, agateRefreshed: Boolean) {
        var result = initialResult
        // Captured before the agate refresh, so the check below can tell "was blocked at start"
        // apart from "is blocked now".
        val needToCheckApplies = !isBlockedByAgate()

        if (needToCheckApplies) {
            val log = ConsentLog.log
            if (log.isEnabled) log.logger.log(Level.CONFIG, "$TAG[start_check] Check applies")
            // Re-enables region and ad requests before the applies request is made.
            setAdsEnabled(true)

            // With agateRefreshed true and no result passed in, the applies step is skipped
            // entirely.
            if (!agateRefreshed || result != null) {
                if (result == null) {
                    // wait for response
                    result = regionProvider.requestApplies().await()
                }

                handleApplyResult(result)
            }
        } else {
            val log = ConsentLog.log
            if (log.isEnabled) log.logger.log(Level.CONFIG, "$TAG[start_check] Blocked. Skip applies")
        }

        if (!agate.isAgateEnabled()) {
            onStartCheckCompleted(completedByTimeout = false)
            return
        }

        val refreshLog = ConsentLog.log
        if (refreshLog.isEnabled) refreshLog.logger.log(Level.CONFIG, "$TAG[start_check] Refresh agate")
        // Passed to lock.runWithTimeout along with the refresh; it completes the start check with
        // completedByTimeout = true. onStartCheckCompleted can then run again below, where
        // completion has already finished, so only the agate branches still act.
        val onTimeout: suspend () -> Unit = { onStartCheckCompleted(completedByTimeout = true) }
        val refresh: suspend () -> Unit = { agate.refresh() }
        coroutineScope {
            lock.runWithTimeout(refresh, onTimeout)
        }

        // Agate was blocking before the refresh and is not blocking anymore
        if (needToCheckApplies || isBlockedByAgate()) {
            onStartCheckCompleted(completedByTimeout = false)
            return
        }

        val log = ConsentLog.log
        if (log.isEnabled) log.logger.log(Level.INFO, "$TAG[start_check] Unblocked!")
        setAdsEnabled(true)

        val unblockResult = regionProvider.requestApplies().await()
        handleApplyResult(unblockResult)
        agate.dispatch(AgateEvent.StartCheckCompleted(true))
        onStartCheckCompleted(completedByTimeout = false)
    }

    /**
     * Each call adds two one-shot subscriptions. One waits for the next FINISH step. The other
     * waits for the next true value of consentProvided after the first emitted value. Each updates
     * the identifiers once and then ends.
     */
    fun observeStates() {
        stepState
            .filter { it == ConsentStep.FINISH }
            .firstOrError()
            .subscribeBy(onSuccess = { updateIdentifiers() })

        settings.consentProvided().asObservable()
            .skip(1)
            .filter { it }
            .firstOrError()
            .subscribeBy(onSuccess = { updateIdentifiers() })
    }

    /**
     * Region requests and ad requests are always switched together.
     */
    fun setAdsEnabled(applies: Boolean) {
        regionProvider.requestsEnabled = applies
        adsManager.setRequestsEnabled(applies)
    }

    /**
     * Needs both the stored flag and a finished start check. A flag left true from an earlier run
     * still gives false until completion finishes.
     */
    fun isConsentComplete(): Boolean {
        return settings.consentProvided().get() && completion.hasComplete()
    }

    /**
     * False whenever agate is disabled; otherwise it reads the current info from the agate state
     * store.
     */
    fun isBlockedByAgate(): Boolean {
        return agate.isAgateEnabled() && isBlocked(agate.stateStore.state.value.info)
    }

    fun silentReject() {
        val log = ConsentLog.log
        if (log.isEnabled) log.logger.log(Level.CONFIG, "$TAG Silent Consent Reject")

        // If region is unknown or user is OTHER region - we shouldn't silent reject.
        // We just don't apply region data and skip this method.
        when (regionProvider.region) {
            Region.UNKNOWN, Region.OTHER -> {
                if (log.isEnabled) log.logger.log(Level.WARNING, "$TAG Region UNKNOWN or OTHER, skip.")
                return
            }

            Region.EU -> {
                // Uses the default legitimate-interest values when analytics is UNKNOWN and no
                // legitimate-interest preference was ever stored; otherwise it keeps the current
                // ones.
                val legIntConsent: Map<AnalyticsData, Boolean> =
                    if (analyticsConsent.state == AnalyticsState.UNKNOWN &&
                        !analyticsConsent.preferences.legIntConsentPreference().isSet()
                    ) {
                        AnalyticsListState.DEFAULT.legIntConsent
                    } else {
                        analyticsConsent.currentConsent().legIntConsent
                    }
                val analyticsList = analyticsConsent.analyticsList.items
                val legIntList = legIntAnalytics(analyticsList)
                val consentList = consentAnalytics(analyticsList)
                // Every consent-based item is set to false. Legitimate-interest items keep their
                // mapped value, or true if the item is missing from the map. For example, items
                // [A, B] with map {A: false} give {A: false, B: true}.
                val consent = consentList.associateWith { false }
                val legInt = legIntList.associateWith { legIntConsent[it] ?: true }
                analyticsConsent.updateConsent(AnalyticsState.REJECTED, AnalyticsListState(consent, legInt))
                ConsentCoroutines.scope.launch { consentSync.sync() }

                // As in grantPrivacyConsent, the rejected state is set locally first; a failed
                // request is only logged.
                gdprConsent.setConsentStates(GdprState.REJECTED)
                sendConsentRequest(gdprConsent.requestManager)
                    .flatMapCompletable { gdprConsent.handleResponse(it) }
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = { error ->
                        if (log.isEnabled) {
                            log.logger.log(Level.WARNING, "$TAG reject consent request failed: $error")
                        }
                    })
            }

            Region.US -> {
                ePrivacyConsent.updateState(PrivacyState.REJECTED)
            }

            Region.OPT_IN -> {
                optInConsent.reject()
            }
        }
    }

    fun isNpa(): Boolean {
        return agate.isAgateEnabled()
                && isNpa(agate.stateStore.state.value.info)
    }

    /**
     * EU only, with GDPR still UNKNOWN, and either the network available or a server-detected
     * region.
     */
    fun needsGdprConsent(): Boolean {
        return regionProvider.region == Region.EU
                && gdprConsent.state == GdprState.UNKNOWN
                && (connectionManager.isNetworkAvailable() || regionProvider.detectionSource == RegionSource.SERVER)
    }

    /**
     * When agate blocks, ads are disabled and the blocked step is shown, and ConsentActivity is
     * opened in NORMAL mode on the current activity unless it is already showing or finishing. The
     * first unblocked call rejects if NPA and then completes. Later calls only repeat the NPA
     * rejection.
     */
    fun onStartCheckCompleted(completedByTimeout: Boolean) {
        when {
            isBlockedByAgate() -> {
                val log = ConsentLog.log
                if (log.isEnabled) log.logger.log(Level.INFO, "$TAG[start_check] completed: agate BLOCKED")

                setAdsEnabled(false)
                stepState.onNext(ConsentStep.BLOCKED_BY_AGATE)

                if (activityTracker.currentActivity() !is ConsentActivity) {
                    val activity = activityTracker.currentActivity()
                    if (activity != null && !isDestroyedOrFinishing(activity)) {
                        ConsentActivity.start(activity, ConsentMode.NORMAL)
                    }
                }

                checkJob?.cancel()
                checkJob = null
            }

            completion.hasComplete().not() -> {
                if (isNpa()) {
                    silentReject()
                }

                val log = ConsentLog.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.INFO,
                        "$TAG[start_check] completed: checks passed or timeout. completedByTimeout=$completedByTimeout"
                    )
                }

                // Completed before nextStep runs, so isConsentComplete inside nextStep can already
                // return true.
                completion.onComplete()
                stepState.onNext(nextStep())
                checkJob?.cancel()
                checkJob = null
                setAdsEnabled(true)
            }

            agate.isAgateEnabled() && isNpa() -> {
                silentReject()
            }
        }
    }

    companion object {
        private const val TAG = "[ConsentManager]"
    }

    init {
        if (isBlockedByAgate()) {
            val log = ConsentLog.log
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "$TAG[start_check] User BLOCKED by Agate. Disable requests")
            }
            setAdsEnabled(false)
        } else {
            setAdsEnabled(true)
        }

        // The first identifier update runs on the consent coroutine scope rather than inside the
        // constructor.
        ConsentCoroutines.scope.launch { updateIdentifiers() }

        // Watchers are added only while consent has not been provided; handleApplyResult adds them
        // again after a reset.
        if (!settings.consentProvided().get()) {
            observeStates()
        }

        // A new session restarts the consent flow while it is not complete
        sessionTracker.sessionFlow()
            .filterNotNull()
            .drop(1)
            .filter { !isConsentComplete() }
            .map { nextStep() }
            .onEach { stepState.onNext(it) }
            .launchIn(ConsentCoroutines.scope)

        analyticsConsent.stateChanges
            .startWithItem(Unit)
            .distinctUntilChanged { _ -> analyticsConsent.state }
            .subscribeBy(onNext = { updateIdentifiers() })

        // Enables ads once, at the first true consentProvided value after the start check
        // completes.
        observeCompletion()
            .filter { it }
            .firstOrError()
            .ignoreElement()
            .subscribeBy(onComplete = { setAdsEnabled(true) })

        // Pairs of (previous region, current region)
        regionProvider.regionChanges
            .skip(1)
            .distinctUntilChanged()
            .scan(Pair(Region.UNKNOWN, regionProvider.region)) { previous, region -> Pair(previous.second, region) }
            .skip(1)
            .subscribeBy(onNext = { stepState.onNext(nextStep()) })

        stateHolder.stateChanges
            .skip(1)
            .distinctUntilChanged()
            .subscribeBy(onNext = { updateIdentifiers() })

        // Only when offline at construction. Each time network and a known region both hold, the
        // full start check runs again.
        if (!connectionManager.isNetworkAvailable()) {
            combine(connectionManager.networkStates(), regionProvider.regionState) { available, region ->
                available && region != Region.UNKNOWN
            }
                .filter { it }
                .onEach { runStartCheck(null, false) }
                .launchIn(ConsentCoroutines.scope)

            connectionManager.networkStates()
                .filter { it }
                .map { isConsentComplete() }
                .takeWhile { !it }
                .launchIn(ConsentCoroutines.scope)
        }
    }
}
