/*
 * Calls the app's modules in a fixed order: analytics, lifecycle, config, metrics, ads, the
 * cross-promo, identification, the older consent, the current consent, then the Firebase signal
 * and the Fcm holder. startConsent sets up the current consent module. It builds its stores over
 * one shared preferences file, along with the consent server, the region and vendor-list providers
 * and a consent manager. It then hands the manager to the game's plugin, opens the consent screen
 * whenever the manager emits steps, and starts the sync. The context holder and the vendor-list
 * provider go out through volatile fields with private setters, so other code reads them but only
 * this object sets them.
 */
package moduleinit

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.lorrafen.ads.AdsModule
import com.lorrafen.analytics.Analytics
import com.lorrafen.consent.Consent
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.unity.ConsentPlugin
import com.lorrafen.fcm.Fcm
import com.lorrafen.lifecycle.utils.RxBroadcastReceiver
import com.lorrafen.web.identification.Identification

import ads.AdsController

import analytics.AnalyticsProvider

import agate.Agate

import app.consent.analytics.CcpaStateParam
import app.consent.analytics.CompositeAnalyticsParams
import app.consent.analytics.EasyStateParam
import app.consent.analytics.GdprStateParam
import app.consent.analytics.LimitAdParam
import app.consent.analytics.RegionAppliesParam
import app.consent.analytics.RegionDetectionParam
import app.consent.sync.AnalyticsStates
import app.consent.sync.ConsentSyncSettings
import app.consent.sync.SyncAnalytics
import app.consent.sync.SyncConsentApi
import app.consent.sync.SyncDependencies
import app.consent.sync.SyncManagerImpl

import ccpa.CcpaStore

import com.google.gson.GsonBuilder

import analyticsconsent.AnalyticsConsent

import connection.ConnectionManager

import concurrency.ConsentScope

import consent.ActivityStateFlow
import consent.manager.ConsentManager
import consent.manager.InitialCheckHolder
import consent.vendorlist.VendorListDependencies
import consent.vendorlist.VendorListPreferences
import consent.vendorlist.VendorListProvider
import consent.vendorlist.VendorListProviderImpl

import consentsettings.GppSettings

import context.ContextHolder

import core.ConfigImpl

import easyconsent.PrivacyStore

import eprivacy.PrivacyConsent

import firebaseinit.FirebaseInit

import gdpr.GdprConsentImpl

import identity.Identifier

import io.reactivex.android.schedulers.AndroidSchedulers

import ids.IdsManager

import limitad.LimitAdStore

import metricsimpl.MetricsProvider

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow

import optin.OptInConsent

import params.ActivityHolder

import promosdk.LanviTecSdkImpl

import screen.ConsentMode

import region.RegionProvider

import regionstore.RegionStore

import session.SessionTracker

import storage.PreferenceStorage

import sync.ConsentServer

import tracking.Clock

import user.UserProvider

import userstore.UserStore

import yn.Lifecycle

/**
 * Starts the modules, in dependency order, when ModulesInitializer is created.
 */
object ModulesLauncher {

    /**
     * Null until initialize runs; volatile, so other threads see it once it is set.
     */
    @Volatile
    var contextHolder: ContextHolder? = null
        private set

    /** The consent module's vendor list, kept current from its start. */
    @Volatile
    var vendorListProvider: VendorListProvider? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        // Holds the application context rather than the one passed in, so an activity is never
        // kept alive through it.
        contextHolder = ContextHolder(context.applicationContext)
        Analytics.init(context)
        // First, while no activity has started yet.
        Lifecycle.init(context.applicationContext as Application)
        ConfigImpl.init(context)
        // Must follow ConfigImpl.init and Lifecycle.init, because MetricsProvider.init reads
        // ConfigImpl.getInstance() and Lifecycle.get() to build its core.
        MetricsProvider.init(context)
        AdsModule.init(context)
        // The cross-promo reads the promo config; the ads' fallback asks it once it has started.
        LanviTecSdkImpl.holder.get()
        // The older consent module reads the ids and the sessions.
        Identification.init(context)
        Consent.init(context)
        // After the older consent, whose opt-in consent the current one takes over.
        startConsent(context.applicationContext)
        // Marks Firebase init complete only after every module above has started.
        FirebaseInit.initialized.complete(Unit)
        Fcm.holder.getOrCreate(context.applicationContext)
    }

    /** The current consent module: its stores, the consent server, the consent flow, the game's bridge and the sync. */
    private fun startConsent(context: Context) {
        // One private preferences file backs all the consent stores below, so their keys share one
        // namespace.
        val preferences = context.getSharedPreferences("com.lorrafen.consent2", Context.MODE_PRIVATE)
        // Also published as ConsentServer.instance before the providers that take it are built.
        val server = ConsentServer(context).also { ConsentServer.instance = it }
        val regionStore = RegionStore(preferences)
        val regionProvider = RegionProvider(regionStore, server)
        val identifier = Identifier.create()
        val userStore = UserStore(preferences)
        val privacyStore = PrivacyStore(preferences)
        val gdprConsent = GdprConsentImpl(preferences)
        val privacyConsent = PrivacyConsent(preferences, regionProvider)
        val agate = Agate(preferences)
        // Emits Unit for each locale-change broadcast, with the subscription made on the main
        // thread; the vendor-list provider receives these events.
        val localeChanges = RxBroadcastReceiver.create(context, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { Unit }
        // Stored in the volatile field, so outside code reads this same provider.
        vendorListProvider = VendorListProviderImpl(
            localeChanges,
            VendorListPreferences(preferences),
            gdprConsent,
            privacyConsent,
            context,
            regionProvider,
            VendorListDependencies(context, ConnectionManager.getInstance(context), server),
            agate,
        )
        // Gets the same preferences, region store, region provider, identifier, user store, gdpr
        // consent and agate objects as the providers above, so they all work on one shared state.
        val manager = ConsentManager(
            InitialCheckHolder(PreferenceStorage(preferences)),
            regionStore,
            identifier,
            privacyStore,
            gdprConsent,
            AnalyticsConsent(preferences),
            privacyConsent,
            IdsManager(identifier, preferences),
            regionProvider,
            UserProvider(userStore),
            SessionTracker(Lifecycle.sessionTracker()),
            Lifecycle.activityTracker,
            Clock(),
            ConnectionManager.getInstance(context),
            AdsController(),
            agate,
            OptInConsent(preferences),
            userStore,
        )
        // Gives the game's plugin the manager before the step flow that opens the consent screen
        // is collected.
        ConsentPlugin.start(manager)
        // The steps the player must see open the consent screen over the current activity.
        ActivityStateFlow(manager.observeSteps().asFlow(), manager)
            .onEach {
                // Before the game's activity has started, the screen waits for it.
                val activity = ActivityHolder(Lifecycle.activityTracker).awaitStartedActivity()
                // The flow is collected in the consent scope, which may not be the main thread, so
                // the launch is posted to the activity's UI thread.
                activity.runOnUiThread { ConsentActivity.launch(activity, ConsentMode.NORMAL) }
            }
            .launchIn(ConsentScope.scope)
        // The IAB strings live in the app's default preferences, where the ad networks read them.
        val gppSettings = GppSettings(context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE))
        // No reference is kept here. Its Gson writes null fields instead of dropping them, and its
        // saved needsSync flag lives in the shared consent preferences.
        SyncManagerImpl(
            manager,
            SyncDependencies(context, ConnectionManager.getInstance(context), GsonBuilder().serializeNulls().create()),
            SyncConsentApi(AnalyticsStates(manager.privacyConsent), gppSettings),
            SyncAnalytics(
                RegionDetectionParam(regionStore),
                CompositeAnalyticsParams(
                    LimitAdParam(LimitAdStore(context)),
                    RegionAppliesParam(regionStore),
                    EasyStateParam(privacyStore),
                    GdprStateParam(gdprConsent),
                    CcpaStateParam(CcpaStore(preferences)),
                ),
                AnalyticsProvider.instance.logger(),
            ),
            ConsentSyncSettings(gdprConsent, gppSettings),
            Lifecycle.sessionTracker(),
            PreferenceStorage(preferences).preference("needsSync"),
        )
    }
}
