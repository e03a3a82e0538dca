/*
 * Exposes ad controls to Unity as static entry points. Each entry point forwards to one AdsFacade,
 * and events go back to Unity as UnityMessageTask messages with a JSON payload posted through
 * UnityMessenger.handler. AdsInit sets logging from its JSON params. It waits for the facade's
 * initialization job, posts "EASdkInitialized" and then starts observing the availability flow,
 * which posts that same message on every emission. Enabling interstitial or rewarded ads starts a
 * collector that turns integer states into names and posts them to Unity. Each collector job is
 * kept under its own lock so that repeated enables reuse it and disable cancels it.
 */
package com.lorrafen.ads.unity

import adslogging.LoggerRegistry
import adsschedulers.AdsSchedulers
import androidx.annotation.Px
import app.coroutines2.AppScopes as AppDispatchers
import banner.BannerPosition
import com.lorrafen.ads.AdsFacade
import com.lorrafen.ads.AdsModule
import com.ironsource.UnityMessageTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import org.json.JSONException
import org.json.JSONObject
import java.util.logging.Level
import unitybridge.UnityParams as JsonParams
import sp.PluginCoroutines as PluginDispatchers
import unitybridge.UnityMessenger

@Suppress("UNUSED")
object AdsPlugin {

    /**
     * Fetched once, when the object is first used, and shared by every entry point below.
     */
    private val adsFacade: AdsFacade = AdsModule.getInstance()

    /**
     * Each lock guards only its own job field, so enable and disable calls for one ad type are
     * serialized without blocking the other type.
     */
    private val interstitialLock = Any()
    private val rewardedLock = Any()
    /**
     * Non-null while a state collector for that ad type is running, and null before the first
     * enable or after a disable.
     */
    private var interstitialJob: Job? = null
    private var rewardedJob: Job? = null

    private fun observeAdsAvailability() {
        // The handler logs any failure of the availability flow, so an error there ends
        // only this collection and is never rethrown. The scope built here is not kept, so nothing
        // in this object cancels it.
        val exceptionHandler = CoroutineExceptionHandler { _, error ->
            if (LoggerRegistry.enabled) {
                LoggerRegistry.logger.log(Level.SEVERE, "Error received in ads availability flow", error)
            }
        }
        adsFacade.getAdsAvailabilityFlow()
            .onEach {
                // The payload is an empty JSON object, "{}", the same as in AdsInit. If the
                // handler is null, the post is skipped and nothing reaches Unity.
                UnityMessenger.handler?.post(
                    UnityMessageTask(
                        1,
                        "EASdkInitialized",
                        JSONObject(mapOf<String, String>().toMap()).toString()
                    )
                )
            }
            .launchIn(CoroutineScope(AdsSchedulers.worker.asCoroutineDispatcher() + exceptionHandler))
    }

    @JvmStatic
    fun AdsInit(params: String) {
        val paramsJson = JsonParams.parse(params, "couldn't parse init params")

        if (paramsJson.has("logs")) {
            // A "logs" value that can't be read as a boolean falls back to false, which turns
            // logging off. If the key is absent, the level isn't changed at all.
            val logsEnabled = try {
                paramsJson.json.getBoolean("logs")
            } catch (e: JSONException) {
                false
            }
            LoggerRegistry.setLevel(
                if (logsEnabled) Level.ALL else Level.OFF
            )
        }

        // launch returns at once, so the Unity caller isn't blocked while the SDK initializes.
        AppDispatchers.scope.launch {
            withContext(PluginDispatchers.context) {
                // Unity is notified only after the ads SDK has finished initializing
                adsFacade.getInitializationJob().join()
                UnityMessenger.handler?.post(
                    UnityMessageTask(
                        1,
                        "EASdkInitialized",
                        JSONObject(mapOf<String, String>().toMap()).toString()
                    )
                )
                // runCatching covers only starting the collection. Errors raised later inside the
                // flow go to the handler in observeAdsAvailability, and each AdsInit call starts
                // another observer.
                runCatching {
                    observeAdsAvailability()
                }.onFailure { error ->
                    if (LoggerRegistry.enabled) {
                        LoggerRegistry.logger.log(Level.SEVERE, "Can't start observing ads availability flow", error)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun DisableBanner() {
        adsFacade.disableBanner()
    }

    @JvmStatic
    fun DisableInterstitial() {
        // Cancelling and clearing inside the lock means a concurrent EnableInterstitial sees
        // either the old job or null, never a job that is cancelled but still stored.
        synchronized(interstitialLock) {
            adsFacade.disableInterstitial()
            interstitialJob?.cancel()
            interstitialJob = null
        }
    }

    @JvmStatic
    fun DisableRewarded() {
        synchronized(rewardedLock) {
            adsFacade.disableRewarded()
            rewardedJob?.cancel()
            rewardedJob = null
        }
    }

    @JvmStatic
    fun EnableBanner() {
        adsFacade.enableBanner()
    }

    @JvmStatic
    fun EnableInterstitial() {
        synchronized(interstitialLock) {
            adsFacade.enableInterstitial()
            // The null check stops repeated enables from starting a second collector. The stored
            // job stays in place until DisableInterstitial clears it.
            if (interstitialJob == null) {
                setInterstitialCallback()
            }
        }
    }

    @JvmStatic
    fun EnableRewarded() {
        synchronized(rewardedLock) {
            adsFacade.enableRewarded()
            // Same rule as for interstitials: a rewarded collector starts only when none is
            // stored.
            if (rewardedJob == null) {
                setRewardedCallback()
            }
        }
    }

    @JvmStatic
    fun GetBannerHeight(): Int {
        return adsFacade.getBannerHeight()
    }

    @JvmStatic
    fun GetLastAnrTimeInterval(): Long {
        return adsFacade.getLastAnrTimeInterval()
    }

    @JvmStatic
    fun GetLastCrashTimeInterval(): Long {
        return adsFacade.getLastCrashTimeInterval()
    }

    @JvmStatic
    fun HideBanner() {
        adsFacade.hideBanner()
    }

    @JvmStatic
    fun IsInterstitialCached(placement: String): Boolean {
        return adsFacade.isInterstitialCached(placement)
    }

    @JvmStatic
    fun IsInterstitialReady(placement: String): Boolean {
        return adsFacade.isInterstitialReady(placement)
    }

    @JvmStatic
    fun IsRewardedCached(placement: String): Boolean {
        return adsFacade.isRewardedCached(placement)
    }

    @JvmStatic
    fun SetAppScreen(screenName: String?) {
        adsFacade.setAppScreen(screenName)
    }

    @JvmStatic
    fun SetLevelAttempt(levelAttempt: Int) {
        adsFacade.setLevelAttempt(levelAttempt)
    }

    @JvmStatic
    fun SetRemoveAdsPurchased(purchased: Boolean) {
        adsFacade.setRemoveAdsPurchased(purchased)
    }

    @JvmStatic
    fun ShowBanner(placement: String, position: String) {
        // This overload always passes a vertical offset of 0, so it matches calling the
        // three-argument ShowBanner with 0.
        val convertedPosition: BannerPosition = BannerPosition.parse(position)
        adsFacade.showBanner(placement, convertedPosition, 0)
    }

    @JvmStatic
    fun ShowInterstitial(placement: String): Boolean {
        return adsFacade.showInterstitial(placement)
    }

    @JvmStatic
    fun ShowMaxMediationDebugger() {
        adsFacade.showMaxMediationDebugger()
    }

    @JvmStatic
    fun ShowRewarded(placement: String): Boolean {
        return adsFacade.showRewarded(placement)
    }

    @JvmStatic
    fun TrackUserAction() {
        adsFacade.trackUserAction()
    }

    @JvmStatic
    fun UpdateInterDelay() {
        adsFacade.updateInterDelay()
    }

    private fun setInterstitialCallback() {
        // Maps each facade state code to a name before sending. For example, code 2 becomes
        // "shown" and Unity receives {"state":"shown"}. Any code outside 0 to 4 is sent as
        // "UNKNOWN".
        interstitialJob = adsFacade.getInterstitialStateFlow()
            .map { state ->
                when (state) {
                    0 -> "idle"
                    1 -> "cached"
                    2 -> "shown"
                    3 -> "clicked"
                    4 -> "closed"
                    else -> "UNKNOWN"
                }
            }
            .onEach { state ->
                withContext(PluginDispatchers.context) {
                    // The post runs inside PluginDispatchers.context, which is entered again for
                    // each emitted state.
                    UnityMessenger.handler?.post(
                        UnityMessageTask(
                            1,
                            "EAInterstitialStateChanged",
                            JSONObject(mapOf("state" to state).toMap()).toString()
                        )
                    )
                }
            }
            .catch { error ->
                if (LoggerRegistry.enabled) {
                    // After catch logs the error, the collection completes normally, and the error
                    // is not passed on to AppDispatchers.scope.
                    LoggerRegistry.logger.log(Level.SEVERE, "Error received in stream EAInterstitialStateChanged", error)
                }
            }
            .launchIn(AppDispatchers.scope)
    }

    private fun setRewardedCallback() {
        // Works like the interstitial path but adds code 4 for "completed", so "closed" is code 5
        // here rather than 4.
        rewardedJob = adsFacade.getRewardedStateFlow()
            .map { state ->
                when (state) {
                    0 -> "idle"
                    1 -> "cached"
                    2 -> "shown"
                    3 -> "clicked"
                    4 -> "completed"
                    5 -> "closed"
                    else -> "UNKNOWN"
                }
            }
            .onEach { state ->
                withContext(PluginDispatchers.context) {
                    UnityMessenger.handler?.post(
                        UnityMessageTask(
                            1,
                            "EARewardedStateChanged",
                            JSONObject(mapOf("state" to state).toMap()).toString()
                        )
                    )
                }
            }
            .catch { error ->
                if (LoggerRegistry.enabled) {
                    LoggerRegistry.logger.log(Level.SEVERE, "Error received in stream EARewardedStateChanged", error)
                }
            }
            .launchIn(AppDispatchers.scope)
    }

    @JvmStatic
    fun GetBannerHeight(@Px availableHeight: Int): Int {
        return adsFacade.getBannerHeight(availableHeight)
    }

    @JvmStatic
    fun ShowBanner(placement: String, position: String, @Px verticalOffsetPx: Int) {
        val convertedPosition: BannerPosition = BannerPosition.parse(position)
        // verticalOffsetPx is passed to the facade unchanged, after the position string has been
        // parsed as in the two-argument overload.
        adsFacade.showBanner(placement, convertedPosition, verticalOffsetPx)
    }
}
