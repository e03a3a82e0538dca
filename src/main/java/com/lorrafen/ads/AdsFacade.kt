package com.lorrafen.ads

import android.content.Context

import adevents.AdControllerEvent

import ads.interstitial.InterstitialControllerImpl

import com.lorrafen.ads.controller.rewarded.RewardedImpl

import banner.BannerController
import banner.BannerPosition

import com.applovin.sdk.AppLovinSdk

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.withIndex

import settings.SdkContext

/**
 * What the game's ads bridge reaches: the interstitials, rewarded videos and banner go to their
 * controllers once the module's initialization has made them.
 */
class AdsFacade internal constructor(
    private val context: Context,
    private val initializationJob: Job,
    private val settings: AdsSettings,
    private val sdkContext: SdkContext,
    private val interstitial: () -> InterstitialControllerImpl?,
    private val rewarded: () -> RewardedImpl?,
    private val banner: () -> BannerController?
) {

    fun getInitializationJob(): Job = initializationJob

    /** Whether ads may show: true until the player buys their removal. */
    fun getAdsAvailabilityFlow(): Flow<Boolean> = settings.removeAdsFlow.map { !it }.distinctUntilChanged()

    fun enableBanner() {
        banner()?.enable()
    }

    fun disableBanner() {
        banner()?.disable()
    }

    fun enableInterstitial() {
        interstitial()?.resumeAds()
    }

    fun disableInterstitial() {
        interstitial()?.pauseAds()
    }

    fun enableRewarded() {
        rewarded()?.enable()
    }

    fun disableRewarded() {
        rewarded()?.disable()
    }

    fun showBanner(placement: String, position: BannerPosition, verticalOffsetPx: Int) {
        banner()?.show(placement, position, verticalOffsetPx)
    }

    fun hideBanner() {
        banner()?.hide()
    }

    /** 0 until the initialization has made the banner controller. */
    fun getBannerHeight(): Int = banner()?.getBannerHeight() ?: 0

    fun getBannerHeight(availableHeight: Int): Int = banner()?.getBannerHeight(availableHeight) ?: 0

    fun isInterstitialCached(placement: String): Boolean = interstitial()?.isReady(placement) == true

    fun isInterstitialReady(placement: String): Boolean = interstitial()?.showInterstitial(placement) == true

    fun showInterstitial(placement: String): Boolean = interstitial()?.show(placement) == true

    /**
     * 0 idle (at first), 1 cached, 2 shown, 3 clicked, 4 closed; from the controller's ready ads,
     * shows and events, once the initialization has made it.
     */
    fun getInterstitialStateFlow(): Flow<Int> = flow {
        initializationJob.join()
        val controller = interstitial() ?: return@flow
        emitAll(
            merge(
                controller.lazyJob.value.map { ready -> if (ready.isEmpty()) 0 else 1 }.distinctUntilChanged()
                    .withIndex().filter { (index, state) -> index == 0 || state == 1 }.map { it.value },
                controller.getAdStateFlow().map { 2 },
                controller.getImpressionFlow().map { event -> if (event is AdControllerEvent.Clicked) 3 else 4 }
            )
        )
    }

    fun isRewardedCached(placement: String): Boolean = rewarded()?.isCached(placement) == true

    fun showRewarded(placement: String): Boolean = rewarded()?.show(placement) == true

    /** 0 idle, 1 cached, 2 shown, 3 clicked, 4 completed, 5 closed, once the initialization has made the controller. */
    fun getRewardedStateFlow(): Flow<Int> = flow {
        initializationJob.join()
        rewarded()?.let { emitAll(it.stateFlow()) }
    }

    fun updateInterDelay() {
        interstitial()?.updateInterDelay()
    }

    fun setAppScreen(screenName: String?) {
        settings.appScreen = screenName
    }

    fun setLevelAttempt(levelAttempt: Int) {
        settings.levelAttempt().set(levelAttempt)
    }

    fun setRemoveAdsPurchased(purchased: Boolean) = settings.setRemoveAds(purchased)

    fun trackUserAction() = settings.actionCounter.increment()

    /** Whole seconds since the last ANR, 0 when none is known. */
    fun getLastAnrTimeInterval(): Long = sdkContext.secondsSince(sdkContext.lastAnrTimestamp)

    /** Whole seconds since the last crash, 0 when none is known. */
    fun getLastCrashTimeInterval(): Long = sdkContext.secondsSince(sdkContext.lastCrashTimestamp)

    fun showMaxMediationDebugger() = AppLovinSdk.getInstance(context).showMediationDebugger()
}
