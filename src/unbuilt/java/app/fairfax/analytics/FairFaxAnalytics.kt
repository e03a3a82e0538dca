/*
 * Holds the analytics state that the extension functions share: the config and consent state
 * flows, the local database with its stores, and a consent pipeline fed by those flows. The
 * tracker stays null until initialization assigns it, so each use goes through a null check and is
 * skipped when it is absent. Clearing user data reads the user ID and consent state first. It then
 * clears the database and tracker data and posts a cleared event, while the delete request runs on
 * its own in the owning scope.
 */
package app.fairfax.analytics

import activity.ActivityTracker
import android.content.Context
import config.AnalyticsConfig
import consent.manager.TcfConsentString
import consentstate.ConsentState
import consentstate.ConsentStatus
import consentstate.toRequestValue
import coroutines.AppDispatchers
import device.DeviceInfo
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.FairFaxLog
import repository.CountryStore
import repository.EventDataStore
import repository.FairFaxPreferences
import session.SettingsController
import storage.FairFaxStorage
import tracking.ConsentTracker

class FairFaxAnalytics(
    internal val context: Context,
    internal val scope: CoroutineScope,
    activityTracker: ActivityTracker,
    private val adjustStateTracker: ConsentTracker,
    private val tcfConsentStringFlow: Flow<TcfConsentString>
) {

    private val initializedFlag = AtomicBoolean(false)

    internal val settings = SettingsController.getInstance()
    private val sessionData = settings.sessionData()
    private val storage = settings.storage()
    internal val deviceInfo = DeviceInfo.getInstance(context)
    private val preferences = FairFaxPreferences(context)

    /**
     * This is the current config: isEnabled reads its enabled flag, and initCoroutine passes this
     * same flow to the tracker and the pipeline, so any update reaches all of them.
     */
    internal val configState = MutableStateFlow(AnalyticsConfig(false, 60, 50, 20, 1048576, emptyList()))
    internal var tracker: FairFaxTrackerImpl? = null

    private val database = FairFaxStorage(context, scope)
    private val eventDataStore = EventDataStore(database)
    internal val countryStore = CountryStore(database)

    /**
     * The sender is lazy and reaches the pipeline as a lambda, so it is built only on first use
     * and not when this class is constructed.
     */
    internal val deleteSender by lazy { createDeleteSender() }

    internal val consentState = MutableStateFlow(ConsentStatus.PENDING)

    internal val pipeline = ConsentProcessor(
        scope = scope,
        eventDatabase = database,
        userDatabase = eventDataStore,
        deleteSender = { deleteSender },
        consentStateFlow = consentState,
        tcfConsentFlow = tcfConsentStringFlow,
        sdkVersion = deviceInfo.sdkVersion()
    )

    private val lazyTracker by lazy {
        createLazyTracker(activityTracker)
    }

    init {
        scope.launch { observeConfig() }
    }

    suspend fun clearUserData() = withContext(AppDispatchers.defaultDispatcher) {
        val lastId = eventDataStore.userId()
        // The first TCF value decides the state. If it does not apply, the state is Denied. If it
        // applies with a value, the state is Tcf, and if it applies with a null value, the state
        // is Unset.
        val lastKnownState = with(tcfConsentStringFlow.first()) {
            when {
                !applies -> ConsentState.Denied
                else -> value?.let { ConsentState.Tcf(it) }
            }
        } ?: ConsentState.Unset

        // The request is launched in the outer scope, so clearing does not wait for it and its
        // failures are dropped. The ID was read before the database clear below.
        scope.launch { runCatching { sendDeleteRequest(lastId, lastKnownState) } }

        // If database.clear throws, the tracker clear and the cleared event are both skipped, and
        // the error is swallowed.
        runCatching {
            database.clear()
            tracker?.let { tracker ->
                tracker.scope.launch { runCatching { tracker.dataSender.clear() } }
            }
            pipeline.eventBus.post(PipelineEvent.ConsentClearedEvent(System.currentTimeMillis(), lastId))
        }
    }

    private suspend fun sendDeleteRequest(userId: String, state: ConsentState) {
        val log = FairFaxLog.logger
        if (log.isEnabled) {
            log.javaLogger.log(Level.INFO, "[FAIRFAX][CONSENT_UPDATE] delete_request: sending [consent_st=$state]")
        }
        // The result is only logged; neither branch rethrows or retries.
        deleteSender.send("delete_request", state.toRequestValue(), System.currentTimeMillis(), userId)
            .onSuccess {
                if (log.isEnabled) {
                    log.javaLogger.log(Level.INFO, "[FAIRFAX][CONSENT_UPDATE] delete_request: delivered")
                }
            }
            .onFailure { error ->
                if (log.isEnabled) {
                    log.javaLogger.log(Level.INFO, "[FAIRFAX][CONSENT_UPDATE] delete_request: failed (${error.message})")
                }
            }
    }

}
