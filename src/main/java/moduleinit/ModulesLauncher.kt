package moduleinit

import android.app.Application
import android.content.Context

import com.lorrafen.ads.AdsModule
import com.lorrafen.analytics.Analytics
import com.lorrafen.consent.Consent
import com.lorrafen.fcm.Fcm
import com.lorrafen.web.identification.Identification

import context.ContextHolder

import core.ConfigImpl

import firebaseinit.FirebaseInit

import metricsimpl.MetricsProvider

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
        FirebaseInit.initialized.complete(Unit)
        Fcm.holder.getOrCreate(context.applicationContext)
    }
}
