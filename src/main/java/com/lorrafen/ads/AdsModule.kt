package com.lorrafen.ads

import android.content.Context

import app.coroutines2.AppScopes

import com.lorrafen.ads.analytics.stability.config.SafetyConfigDeserializer
import com.lorrafen.ads.config.AdsConfigDeserializer

import core.ConfigImpl

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import prefs.PreferencesFactory

import settings.SdkContext

/**
 * The ads module, created by ModulesLauncher after the config core: it reads the ads and safety
 * sections of the config, then its initialization is done.
 */
class AdsModule private constructor(context: Context) {

    /** What the ads keep of the app's runs. */
    class Component(val sdkContext: SdkContext)

    private val component = Component(SdkContext(PreferencesFactory.create(context, "ads_sdk_context")))

    private val initializationJob = AppScopes.io.launch {
        val config = ConfigImpl.getInstance()
        config.asFlow(AdsConfigDeserializer(), false).first()
        config.asFlow(SafetyConfigDeserializer(), false).first()
    }

    private val facade = AdsFacade(
        context,
        initializationJob,
        AdsSettings(PreferencesFactory.create(context, "ads_settings")),
        component.sdkContext
    )

    fun getComponent(): Component = component

    companion object {
        @Volatile
        private var module: AdsModule? = null

        @JvmStatic
        fun init(context: Context) {
            module = AdsModule(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): AdsFacade = module!!.facade
    }
}
