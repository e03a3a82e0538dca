package com.lorrafen.ads

import android.content.Context

import adslogging.LoggerRegistry

import banner.BannerPosition

import com.applovin.sdk.AppLovinSdk

import java.util.logging.Level

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

import settings.SdkContext

/**
 * What the game's ads bridge reaches. The interstitial, rewarded and banner controllers are not in
 * this build yet: until they are, no ad of theirs loads, so none is cached, shown or placed.
 */
class AdsFacade internal constructor(
    private val context: Context,
    private val initializationJob: Job,
    private val settings: AdsSettings,
    private val sdkContext: SdkContext
) {

    fun getInitializationJob(): Job = initializationJob

    /** Whether ads may show: true until the player buys their removal. */
    fun getAdsAvailabilityFlow(): Flow<Boolean> = settings.removeAdsFlow.map { !it }.distinctUntilChanged()

    fun enableBanner() = notBuilt("banner")

    fun disableBanner() = notBuilt("banner")

    fun enableInterstitial() = notBuilt("interstitial")

    fun disableInterstitial() = notBuilt("interstitial")

    fun enableRewarded() = notBuilt("rewarded")

    fun disableRewarded() = notBuilt("rewarded")

    fun showBanner(placement: String, position: BannerPosition, verticalOffsetPx: Int) = notBuilt("banner")

    fun hideBanner() = notBuilt("banner")

    fun getBannerHeight(): Int = 0

    fun getBannerHeight(availableHeight: Int): Int = 0

    fun isInterstitialCached(placement: String): Boolean = false

    fun isInterstitialReady(placement: String): Boolean = false

    fun showInterstitial(placement: String): Boolean = false.also { notBuilt("interstitial") }

    fun getInterstitialStateFlow(): Flow<Int> = emptyFlow()

    fun isRewardedCached(placement: String): Boolean = false

    fun showRewarded(placement: String): Boolean = false.also { notBuilt("rewarded") }

    fun getRewardedStateFlow(): Flow<Int> = emptyFlow()

    fun updateInterDelay() = notBuilt("interstitial")

    fun setAppScreen(screenName: String?) {
        settings.appScreen = screenName
    }

    fun setLevelAttempt(levelAttempt: Int) {
        settings.levelAttempt = levelAttempt
    }

    fun setRemoveAdsPurchased(purchased: Boolean) = settings.setRemoveAds(purchased)

    fun trackUserAction() = settings.trackUserAction()

    /** Whole seconds since the last ANR, 0 when none is known. */
    fun getLastAnrTimeInterval(): Long = sdkContext.secondsSince(sdkContext.lastAnrTimestamp)

    /** Whole seconds since the last crash, 0 when none is known. */
    fun getLastCrashTimeInterval(): Long = sdkContext.secondsSince(sdkContext.lastCrashTimestamp)

    fun showMaxMediationDebugger() = AppLovinSdk.getInstance(context).showMediationDebugger()

    private fun notBuilt(format: String) {
        if (LoggerRegistry.enabled) {
            LoggerRegistry.logger.log(Level.INFO, "The $format controller is not in this build: nothing to do")
        }
    }
}
