/*
 * Builds the whole consent stack once, inside its init block, from app-level services passed in. A
 * Gson instance and a preference store built with it come first, and migration runs on that store
 * before any of its settings objects is handed on. Each settings object is then given to the
 * manager that uses it, while the region provider, one disposables container, the token controller
 * and the stop-app controller are shared by several managers. The managers are wrapped in
 * ConsentComponents, whose info providers feed both a state reporter and a sync event reporter,
 * and a one-time CCPA version step closes the setup.
 */
package consent.core

import activity.ActivityTracker

import ads.AdsConsentManager

import analytics.RemoteConfig

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import api.ConsentApi

import application.ApplicationTracker

import ccpa.CcpaManager
import ccpa.CcpaState

import com.lorrafen.consent2.sync.dto.SyncRequestDto
import com.lorrafen.consent2.sync.dto.SyncRequestSerializer
import com.google.gson.GsonBuilder

import common.BroadcastOnSubscribe

import connection.ConnectionManager

import consent.ConsentManager
import consentmanager.ConsentPreferences

import datasharing.DataSharingManager

import eventinfo.EventInfoProviders

import events.EventSender

import app.consent.GdprConsentManager
import gdpr.PrivacyPolicyManager

import gdprsettings.GdprSettingsManager

import holder.ContextHolder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.logging.Level

import logs.ConsentLogs

import migration.SettingsMigration

import popup.GdprPopupConfig
import popup.GdprPopupPresenter
import popup.PopupConnectionObserver

import region.RegionConnectionObserver
import region.RegionProvider

import reporting.ConsentStateReporter
import reporting.DoNotSellManager

import session.SessionTracker

import settings.ConsentPreferenceStore

import sharing.DataSharingStateProvider

import app.wipe.AppWipeState
import stopapp.StopAppController
import app.wipe.StopAppManager

import storage.AppStorage

import app.consent.sync.SyncController
import app.consent.sync.SyncDependencies

import syncupdate.SyncEventReporter

import time.TimeSource

import token.TokenController

import util.Disposables

import consent.vendorlist.VendorListProvider

import vendors.VendorConsentManager

internal class ConsentModule(
    context: Context,
    prefs: ConsentPreferences,
    connectionManager: ConnectionManager,
    eventSender: EventSender,
    applicationTracker: ApplicationTracker,
    activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
    remoteConfig: RemoteConfig,
    storage: AppStorage,
    timeSource: TimeSource,
) {
    /**
     * Each of these vals is assigned exactly once in init, which Kotlin requires before
     * construction ends.
     */
    internal val consentApi: ConsentApi
    /**
     * Typed as RegionProvider; this one instance goes to the popup presenter, most managers, the
     * sync controller and ConsentComponents.
     */
    internal val consentManager: RegionProvider
    internal val consentComponents: ConsentComponents
    internal val consentController: ConsentManager
    internal val contextHolder: ContextHolder

    init {
        // One instance is shared by the ads, privacy policy, CCPA, GDPR settings, vendor and data
        // sharing managers.
        val disposables = Disposables()
        // Null fields are written out rather than dropped, and SyncRequestDto goes through its own
        // serializer; the same instance reaches both the preference store and the sync
        // dependencies.
        val gson =
            GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(
                    SyncRequestDto::class.java,
                    SyncRequestSerializer(),
                )
                .create()
        val syncComponents = ConsentPreferenceStore(context, gson)
        // Migration runs right after the store is built and before any of its settings objects is
        // given to a component below.
        SettingsMigration(context, syncComponents).migrate()

        consentApi =
            ConsentApi(
                applicationTracker,
                syncComponents.apiSettings,
                eventSender,
            )
        val regionConnectionObserver = RegionConnectionObserver(context, connectionManager)
        consentManager =
            RegionProvider(
                sessionTracker,
                syncComponents.regionSettings,
                syncComponents.consentState,
                syncComponents.gdprSettings,
                eventSender,
                regionConnectionObserver,
            )
        val doNotSellManager =
            DoNotSellManager(
                remoteConfig,
                eventSender,
                storage,
            )
        val appWipeState = AppWipeState(context)
        // The stop-app controller built here is later shared by the popup presenter, the vendor
        // manager and the consent manager.
        val stopAppManager =
            StopAppController(
                context,
                appWipeState,
                doNotSellManager,
                activityTracker,
            )
        val consentLog = ConsentLogs.log
        // The message string is only built when logging is enabled.
        if (consentLog.isEnabled) {
            consentLog.logger.log(Level.INFO, "[StopAppManager] Set settings ${appWipeState.currentSettings()}.")
        }
        // Assigned on the StopAppManager object itself, so the wipe state is reachable through
        // that object as well as through the controller built above.
        StopAppManager.settings = appWipeState

        // Locale changes arrive as a broadcast and become Observable emissions subscribed on the
        // main thread; mapping to Unit drops the intent, so the presenter only learns that the
        // language changed.
        val filterLanguageChange = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        val languageChangeObserver =
            Observable.create(BroadcastOnSubscribe(context, filterLanguageChange))
                .subscribeOn(AndroidSchedulers.mainThread())
                .map { Unit }
        val popupConnectionObserver = PopupConnectionObserver(context, connectionManager)
        val gdprPopupPresenter =
            GdprPopupPresenter(
                languageChangeObserver,
                syncComponents.popupState,
                syncComponents.consentState,
                syncComponents.vendorSettings,
                context,
                consentManager,
                popupConnectionObserver,
                stopAppManager,
            )

        // Shared by the privacy policy and data sharing managers.
        val tokenController = TokenController(syncComponents.tokenState)
        val vendorListProvider = VendorListProvider(syncComponents.vendorListSettings)
        val adsConsentManager =
            AdsConsentManager(
                syncComponents.adsSettings,
                disposables,
            )
        val privacyPolicyManager =
            PrivacyPolicyManager(
                syncComponents.consentState,
                syncComponents.popupState,
                disposables,
                consentManager,
                gdprPopupPresenter,
                tokenController,
                GdprPopupConfig,
            )
        val ccpaManager =
            CcpaManager(
                syncComponents.ccpaSettings,
                consentManager,
                disposables,
            )
        val gdprSettingsManager =
            GdprSettingsManager(
                syncComponents.gdprSettings,
                disposables,
                consentManager,
                privacyPolicyManager,
            )
        val vendorConsentManager =
            VendorConsentManager(
                syncComponents.vendorSettings,
                disposables,
                consentManager,
                adsConsentManager,
                vendorListProvider,
                stopAppManager,
            )
        val dataSharingStateProvider = DataSharingStateProvider(context, syncComponents.dataSharingSettings)
        val dataSharingManager =
            DataSharingManager(
                disposables,
                syncComponents.dataSharingSettings,
                syncComponents.consentState,
                dataSharingStateProvider,
                vendorConsentManager,
                tokenController,
            )

        // Built after every manager it wraps and before consentController, whose reporter reads
        // its providers.
        consentComponents =
            ConsentComponents(
                consentApi,
                consentManager,
                adsConsentManager,
                privacyPolicyManager,
                ccpaManager,
                dataSharingManager,
                gdprSettingsManager,
            )
        // The state reporter gets five providers; the sync reporter below gets the same five plus
        // consentSettings and dataSharing.
        consentController =
            ConsentManager(
                syncComponents.consentSettings,
                ConsentStateReporter(
                    remoteConfig,
                    EventInfoProviders(
                        setOf(
                            consentComponents.consentStore,
                            consentComponents.consentInfo,
                            consentComponents.adsSettings,
                            consentComponents.privacyPolicy,
                            consentComponents.ccpaInfo,
                        ),
                    ),
                    consentComponents.consentSettings,
                    consentComponents.consentStore,
                    consentComponents.gdprConsent,
                ),
                eventSender,
                adsConsentManager,
                privacyPolicyManager,
                ccpaManager,
                vendorConsentManager,
                dataSharingManager,
                consentManager,
                consentApi,
                sessionTracker,
                activityTracker,
                prefs,
                connectionManager,
                timeSource,
                stopAppManager,
                gdprSettingsManager,
            )
        val syncDependencies =
            SyncDependencies(
                context,
                connectionManager,
                gson,
            )
        val updateSyncCriteria =
            SyncEventReporter(
                remoteConfig,
                EventInfoProviders(
                    setOf(
                        consentComponents.consentStore,
                        consentComponents.consentInfo,
                        consentComponents.consentSettings,
                        consentComponents.adsSettings,
                        consentComponents.privacyPolicy,
                        consentComponents.ccpaInfo,
                        consentComponents.dataSharing,
                    ),
                ),
                consentComponents.gdprConsent,
            )
        // No reference to this controller is kept, so only what its constructor does with its
        // arguments has effect.
        SyncController(
            syncComponents.syncSettings,
            syncComponents.consentState,
            consentApi,
            consentManager,
            consentController,
            sessionTracker,
            eventSender,
            storage,
            syncDependencies,
            updateSyncCriteria,
        )
        // Likewise built without keeping a reference.
        GdprConsentManager(
            consentController,
            privacyPolicyManager,
            dataSharingManager,
            vendorConsentManager,
            GdprPopupConfig,
        )

        // One-time CCPA migration while the stored version is still below 1
        val ccpaVersion = syncComponents.ccpaSettings.version
        // The stored value is cast to Number before comparing, so a non-numeric value throws
        // ClassCastException here. Example: a stored 0 enters the block and is set to 1, so later
        // starts skip it.
        if ((ccpaVersion.get() as Number).toInt() < 1) {
            if (consentLog.isEnabled) {
                consentLog.logger.log(
                    Level.FINE,
                    "CCPA version updated to 3.5. Need to post applies: ${ccpaManager.state == CcpaState.ACCEPTED} && ${consentApi.isEnabled()}",
                )
            }
            // The applies request is emitted only when CCPA is accepted and the API is enabled;
            // otherwise nothing is posted, yet the version is still raised below, so the check
            // never repeats.
            if (ccpaManager.state == CcpaState.ACCEPTED && consentApi.isEnabled()) {
                ccpaManager.settings.appliesRequests.tryEmit(Unit)
            }
            ccpaVersion.set(1)
        }
        contextHolder = ContextHolder(context)
    }
}
