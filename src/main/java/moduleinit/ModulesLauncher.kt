package moduleinit

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.lorrafen.ads.AdsModule
import com.lorrafen.analytics.Analytics
import com.lorrafen.consent.Consent
import com.lorrafen.consent2.unity.ConsentPlugin
import com.lorrafen.fcm.Fcm
import com.lorrafen.lifecycle.utils.RxBroadcastReceiver
import com.lorrafen.web.identification.Identification

import ads.AdsController

import agate.Agate

import analyticsconsent.AnalyticsConsent

import connection.ConnectionManager

import consent.manager.ConsentManager
import consent.manager.InitialCheckHolder
import consent.vendorlist.VendorListDependencies
import consent.vendorlist.VendorListPreferences
import consent.vendorlist.VendorListProvider
import consent.vendorlist.VendorListProviderImpl

import context.ContextHolder

import core.ConfigImpl

import easyconsent.PrivacyStore

import eprivacy.PrivacyConsent

import firebaseinit.FirebaseInit

import gdpr.GdprConsentImpl

import identity.Identifier

import io.reactivex.android.schedulers.AndroidSchedulers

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

    /** The consent module's vendor list, kept current from its start. */
    @Volatile
    var vendorListProvider: VendorListProvider? = null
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
        val gdprConsent = GdprConsentImpl(preferences)
        val privacyConsent = PrivacyConsent(preferences, regionProvider)
        val agate = Agate(preferences)
        val localeChanges = RxBroadcastReceiver.create(context, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { Unit }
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
        val manager = ConsentManager(
            InitialCheckHolder(PreferenceStorage(preferences)),
            regionStore,
            identifier,
            PrivacyStore(preferences),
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
        ConsentPlugin.start(manager)
    }
}
