/*
 * AdsModule is built once by init, which keeps it in a volatile companion field; getInstance then
 * hands out its facade. Construction at once launches the initialization coroutine on the IO
 * scope. The facade gets that job and three lambdas that read the volatile controller fields. Each
 * facade call therefore sees null until the coroutine has set that controller. Settings, run
 * history and interstitial flags each live in their own preferences file.
 */
package com.lorrafen.ads

import analytics.AnalyticsProvider

import android.content.Context

import adconfig.BannerAdConfig

import ads.admanager.GamBannerLoader
import ads.admanager.PostBidAdFactory
import ads.interstitial.InterstitialControllerImpl
import ads.levelplay.banner.LevelPlayBannerMediatorManager

import adsize.AdSizeProvider

import app.coroutines2.AppScopes
import app.interstitial.InterstitialConfig
import app.interstitial.InterstitialConfigParser
import app.router.DemandOnlyListenerRouter

import banner.BannerController

import com.google.gson.JsonDeserializer
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.analytics.stability.config.SafetyConfigDeserializer
import com.lorrafen.ads.config.AdsConfigDeserializer
import com.lorrafen.ads.controller.rewarded.RewardedImpl

import connection.ConnectionManager

import di.BannerDependencies
import di.GamBannerDi

import core.ConfigImpl

import impression.ImpressionDataImpl

import initdelay.InitDelayController

import jsonutils.JsonUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow

import lanvitec.LanviTecSource

import metricsimpl.MetricsProvider

import params.ActivityHolder
import params.AdRequestFactory
import params.AdSettings
import params.AdsCommonInfo
import params.FirstShowFlag
import params.InterstitialFlags
import params.InterstitialParams
import params.LastShowTimer
import params.LevelAttemptLimit
import params.LoadTracker
import params.NetworkMonitor
import params.SessionCounter
import params.UserActionLimit

import prefs.PreferencesFactory

import settings.SdkContext

import setup.ProviderSettings

import tracking.EventTracker

import yn.Lifecycle

/**
 * The ads module, created by ModulesLauncher after the config core: it reads the ads and safety
 * sections of the server's config (for this app version), has IronSource's demand-only callbacks go to the router, and makes the
 * interstitial, rewarded and banner controllers; then its initialization is done.
 */
class AdsModule private constructor(context: Context) {

    /** What the ads keep of the app's runs. */
    class Component(val sdkContext: SdkContext)

    /**
     * Each store gets its own preferences file, so their keys cannot clash.
     */
    private val component = Component(SdkContext(PreferencesFactory.create(context, "ads_sdk_context")))

    private val settings = AdsSettings(PreferencesFactory.create(context, "ads_settings"))

    /**
     * This file is read only by FirstShowFlag, in createInterstitial.
     */
    private val preferences = PreferencesFactory.create(context, "ads_interstitial")

    /**
     * The three controller fields are written on the IO coroutine and read on the facade caller's
     * thread; volatile makes each write visible there.
     */
    @Volatile
    private var interstitial: InterstitialControllerImpl? = null

    @Volatile
    private var rewarded: RewardedImpl? = null

    @Volatile
    private var banner: BannerController? = null

    /**
     * The steps run in order. Each first() suspends until its config section has come. The router
     * listeners are set before any controller is made, so IronSource callbacks reach the router
     * from the first load.
     */
    private val initializationJob = AppScopes.io.launch {
        val config = ConfigImpl.getInstance()
        // The server's config, not the bundled default: the ads' rules come from it.
        config.asFlow(AdsConfigDeserializer(), true).first()
        // The safety config's value is dropped; the wait only holds the controllers back until
        // that section has arrived.
        config.asFlow(SafetyConfigDeserializer(), true).first()
        IronSource.setISDemandOnlyInterstitialListener(DemandOnlyListenerRouter.interstitialRouterListener)
        IronSource.setISDemandOnlyRewardedVideoListener(DemandOnlyListenerRouter.rewardedRouterListener)
        // The first reliable interstitial config becomes the controller's starting config. The
        // controller also gets interstitialConfigs for later ones.
        interstitial = createInterstitial(context, interstitialConfigs(true).first()).also { controller ->
            // Each interstitial shown counts in the ad metrics, with the revenue it carries.
            controller.getAdStateFlow().onEach { MetricsProvider.instance.get().core.trackImpression("int", (it as? ImpressionDataImpl)?.revenue) }.launchIn(AppScopes.io)
        }
        // RewardedImpl adds itself to the router's rewarded listeners when made, but loads nothing
        // until the facade enables it.
        rewarded = RewardedImpl(ActivityHolder(Lifecycle.activityTracker), AppScopes.io)
        // The banner parses the "ads" object of the same reliable config with BannerAdConfig.
        banner = createBanner(context, config.asFlow(JsonDeserializer { json, _, _ ->
            BannerAdConfig.parse(JsonUtils.getJsonObject("ads", json.asJsonObject))
        }, true).first())
    }

    /**
     * The lambdas read the fields on each call instead of capturing values. This property must
     * stay below initializationJob, because properties are set in declaration order.
     */
    private val facade = AdsFacade(context, initializationJob, settings, component.sdkContext, { interstitial }, { rewarded }) { banner }

    fun getComponent(): Component = component

    /**
     * The "ads" object is parsed again each time the config emits. The module always asks for the
     * reliable flow.
     */
    private fun interstitialConfigs(reliable: Boolean): Flow<InterstitialConfig> =
        ConfigImpl.getInstance().asFlow(JsonDeserializer { json, _, _ ->
            InterstitialConfigParser.parse(JsonUtils.getJsonObject("ads", json.asJsonObject))
        }, reliable)

    private fun createInterstitial(context: Context, config: InterstitialConfig): InterstitialControllerImpl {
        // The flags start from the current purchase state and then follow each change on the IO
        // scope. A purchase made after creation still reaches them.
        val flags = InterstitialFlags(config.isEnabled, settings.removeAdsFlow.value)
        settings.removeAdsFlow.onEach(flags::setRemoved).launchIn(AppScopes.io)
        val connection = ConnectionManager.getInstance(context)
        // One timer serves as both lastShowTimer and delayRepository. The delay therefore reads
        // the same last show the timer records.
        val lastShow = LastShowTimer()
        return InterstitialControllerImpl(
            InterstitialParams(
                flags = flags,
                lanviTec = LanviTecSource(),
                adSettings = AdSettings(AnalyticsProvider.instance.logger(), AdsCommonInfo(settings)),
                lastShowTimer = lastShow,
                adRequestFactory = AdRequestFactory(),
                networkMonitor = object : NetworkMonitor {
                    // The connection manager's Rx observable becomes a Flow for the controller.
                    override fun observeConnection() = connection.observeConnection().asFlow()

                    override fun isNetworkAvailable() = connection.isNetworkAvailable()
                },
                configFlow = { reliable -> interstitialConfigs(reliable) },
                activityHolder = ActivityHolder(Lifecycle.activityTracker),
                firstShowFlag = FirstShowFlag(preferences),
                levelAttemptLimit = LevelAttemptLimit(
                    LevelAttemptLimit.Settings(config.gameData),
                    LevelAttemptLimit.Progress(LevelAttemptLimit.Storage(settings))
                ),
                userActionLimit = UserActionLimit(UserActionLimit.ActionTracker(settings.actionCounter), config.userActionDelay),
                delayRepository = lastShow,
                sessionCounter = SessionCounter(),
                initController = InitDelayController(AppScopes.io),
                initialConfig = config,
                loadTracker = LoadTracker()
            )
        )
    }

    /**
     * The banner controller gets a LevelPlay mediator and a Google Ad Manager post-bid loader,
     * both built from the same config. Its analytics events go to the shared logger.
     */
    private fun createBanner(context: Context, config: BannerAdConfig): BannerController {
        val events = EventTracker { event -> AnalyticsProvider.instance.logger().send(event) }
        val mediator = LevelPlayBannerMediatorManager(
            BannerDependencies(
                BannerDependencies.AdSdk(config),
                BannerDependencies.Components(events, config),
                BannerDependencies.LoadCoordinator(config)
            )
        )
        val postBid = GamBannerLoader(
            GamBannerDi(
                PostBidAdFactory(ProviderSettings(AdNetwork.GoogleAdManager)),
                GamBannerDi.BannerModule(config, AdSizeProvider())
            )
        )
        // The controller gets the purchase flow itself, not its current value.
        return BannerController(context, config, mediator, postBid, Lifecycle.sessionTracker(), settings.removeAdsFlow)
    }

    companion object {
        @Volatile
        private var module: AdsModule? = null

        @JvmStatic
        fun init(context: Context) {
            // The application context keeps the long-lived module from holding an activity. A
            // second init call replaces the module, and with it the facade and its initialization.
            module = AdsModule(context.applicationContext)
        }

        /**
         * This throws while module is null, that is, until init has run.
         */
        @JvmStatic
        fun getInstance(): AdsFacade = module!!.facade
    }
}
