package moduleinit

import android.app.Application
import android.content.Context

import com.lorrafen.ads.AdsModule
import com.lorrafen.analytics.Analytics
import com.lorrafen.consent.Consent
import com.lorrafen.consent2.unity.ConsentPlugin
import com.lorrafen.fcm.Fcm
import com.lorrafen.web.identification.Identification

import ads.AdsController

import agate.Agate

import analyticsconsent.AnalyticsConsent

import connection.ConnectionManager

import consent.manager.ConsentManager
import consent.manager.InitialCheckHolder

import context.ContextHolder

import core.ConfigImpl

import easyconsent.PrivacyStore

import eprivacy.PrivacyConsent

import firebaseinit.FirebaseInit

import gdpr.GdprConsentImpl

import identity.Identifier

import ids.IdsManager

import metricsimpl.MetricsProvider

import optin.OptInConsent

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

    @Volatile
    var contextHolder: ContextHolder? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        contextHolder = ContextHolder(context.applicationContext)
        Analytics.init(context)
        // First, while no activity has started yet.
        Lifecycle.init(context.applicationContext as Application)
        ConfigImpl.init(context)
        MetricsProvider.init(context)
        AdsModule.init(context)
        // The older consent module reads the ids and the sessions.
        Identification.init(context)
        Consent.init(context)
        // After the older consent, whose opt-in consent the current one takes over.
        startConsent(context.applicationContext)
        FirebaseInit.initialized.complete(Unit)
        Fcm.holder.getOrCreate(context.applicationContext)
    }

    /** The current consent module: its stores, the consent server, the consent flow and the game's bridge. */
    private fun startConsent(context: Context) {
        val preferences = context.getSharedPreferences("com.lorrafen.consent2", Context.MODE_PRIVATE)
        val server = ConsentServer(context).also { ConsentServer.instance = it }
        val regionStore = RegionStore(preferences)
        val regionProvider = RegionProvider(regionStore, server)
        val identifier = Identifier.create()
        val userStore = UserStore(preferences)
        val manager = ConsentManager(
            InitialCheckHolder(PreferenceStorage(preferences)),
            regionStore,
            identifier,
            PrivacyStore(preferences),
            GdprConsentImpl(preferences),
            AnalyticsConsent(preferences),
            PrivacyConsent(preferences, regionProvider),
            IdsManager(identifier, preferences),
            regionProvider,
            UserProvider(userStore),
            SessionTracker(Lifecycle.sessionTracker()),
            Lifecycle.activityTracker,
            Clock(),
            ConnectionManager.getInstance(context),
            AdsController(),
            Agate(preferences),
            OptInConsent(preferences),
            userStore,
        )
        ConsentPlugin.start(manager)
    }
}
