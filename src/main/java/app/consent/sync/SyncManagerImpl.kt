package app.consent.sync

import analytics.EventLogger
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.rx.Some
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import com.lorrafen.lifecycle.session.SessionTracker
import consent.manager.ConsentManager
import consent.manager.ConsentStep
import consentsettings.GppSettings
import eprivacy.PrivacyConsent
import gdpr.GdprConsentImpl
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import log.ConsentLog.logger as SyncLog
import params.AnalyticsParam
import preference.Preference

/** The sync's progress: each change starts a new [generation]; [needsSync] until one is applied. */
data class SyncStatus(val generation: Long, val needsSync: Boolean)

/** One request for the consents of [generation]. */
class SyncAttempt(val generation: Long, val result: Some<SyncRequestDto>)

/** Keeps [SyncStatus] as the [SyncState] events move it; [needsSync] is stored, so a sync that failed is sent again after a restart. */
internal class SyncStateMachine(private val needsSync: Preference) {
    private val mutableState = MutableStateFlow(SyncStatus(0, needsSync.get()))

    val state: StateFlow<SyncStatus> = mutableState

    fun dispatch(event: SyncState) {
        mutableState.update { status ->
            when (event) {
                SyncState.SyncRequested, SyncState.PostForceReceived -> SyncStatus(status.generation + 1, true)
                SyncState.SyncDispatched, is SyncState.SyncSkipped -> status
                // Still needed: the next trigger sends it again.
                SyncState.SyncFailed -> status.copy(needsSync = true)
                is SyncState.SyncApplied -> if (event.generation == status.generation) status.copy(needsSync = false) else status
            }
        }
        needsSync.set(mutableState.value.needsSync)
    }
}

/** The states of the analytics services, one character each: 1 allowed, 0 not. */
class AnalyticsStates(private val privacyConsent: PrivacyConsent) {
    fun analyticsListStateInfo(): AnalyticsStates = this

    fun stateOf(data: AnalyticsData): String = if (privacyConsent.isAllowed(data)) "1" else "0"
}

class SyncConsentApi(val gdprManager: AnalyticsStates, val gppSettings: GppSettings)

/** The sync's event and its parameters. */
class SyncAnalytics(val appParams: AnalyticsParam, val consentParams: AnalyticsParam, val analytics: EventLogger)

class ConsentSyncSettings(private val gdprConsent: GdprConsentImpl, private val gppSettings: GppSettings) {
    fun gppSid(): String = gppSettings.sid

    fun consentVersion(): Int = gdprConsent.version
}

/**
 * Sends the player's consents to the consent server's "applies" once the consent flow has
 * finished: after each change of a consent or the region, each new session and each finish, a
 * second after the last of a burst. The answer's GPP strings are kept and `gdpr_consent_sent`
 * is sent; a failed request leaves the sync needed for the next trigger.
 */
internal class SyncManagerImpl(
    private val consent: ConsentManager,
    val stateStore: SyncDependencies,
    val consentApi: SyncConsentApi,
    val analyticsLogger: SyncAnalytics,
    val gdprConsentSettings: ConsentSyncSettings,
    val sessionSettings: SessionTracker,
    needsSync: Preference,
    scheduler: Scheduler = Schedulers.computation(),
) {
    val stateMachine = SyncStateMachine(needsSync)

    init {
        val sessions = Observable.create<Unit> { emitter ->
            emitter.setDisposable(sessionSettings.asObservable().skip(1).subscribe { emitter.onNext(Unit) })
        }
        Observable.merge(
            listOf(
                consent.observeSteps().filter { it == ConsentStep.FINISH }.map { Unit },
                sessions,
                consent.regionProvider.regionChanges.skip(1).map { Unit },
                consent.gdprConsent.changes,
                consent.privacyConsent.changes,
                consent.optInConsent.changes,
                consent.analyticsConsent.changes,
            )
        )
            .doOnNext { stateMachine.dispatch(SyncState.SyncRequested) }
            .debounce(1, TimeUnit.SECONDS, scheduler)
            .filter { consent.isFlowComplete() && stateMachine.state.value.needsSync }
            .concatMapCompletable { attempt().onErrorComplete() }
            .subscribe()
    }

    private fun attempt() =
        SyncAttemptHandler(this, consent.identification)(SyncAttempt(stateMachine.state.value.generation, Some(request())))

    private fun request() = SyncRequestDto(
        region = consent.regionProvider.region.name.lowercase(),
        easyState = consent.privacyStore.state.name.lowercase(),
        gdprState = consent.gdprConsent.state.name.lowercase(),
        vendorListVersion = consent.gdprConsent.version,
        ePrivacyState = consent.privacyConsent.state.name.lowercase(),
        analytics = AnalyticsData.analyticsList.associate { it.name.lowercase() to consent.privacyConsent.isAllowed(it) },
        optInState = consent.optInConsent.state.name.lowercase(),
    )

    fun onGppError(error: Throwable) {
        if (SyncLog.isEnabled) SyncLog.logger.log(Level.WARNING, "[Sync] GPP strings not kept", error)
    }
}
