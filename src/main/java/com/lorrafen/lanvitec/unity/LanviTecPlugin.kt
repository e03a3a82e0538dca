/*
 * Static entry points for Unity that show LanviTec interstitial and rewarded content on the
 * current Unity activity and report lifecycle events back. The SDK is fetched lazily from
 * LanviTecSdkImpl's holder on first use. Each show call returns false when the SDK has nothing of
 * that kind or no activity is available. Otherwise it installs a listener that forwards events and
 * returns what show returns.
 */
package com.lorrafen.lanvitec.unity

import com.unity3d.player.UnityPlayer
import coroutines.AppDispatchers
import kotlinx.coroutines.launch
import promocore.InterstitialListener
import promoscope.LanviTecScope
import promosdk.LanviTecSdk
import promosdk.LanviTecSdkImpl
import rewarded.RewardedListener
import unityevents.sendEvent

object LanviTecPlugin {

    private val lanviTecSdk: LanviTecSdk by lazy { LanviTecSdkImpl.holder.get() }

    /**
     * Does nothing. The SDK is obtained lazily by the first show call instead.
     */
    @JvmStatic
    @Suppress("unused")
    fun LanviTecInit() {
    }

    @JvmStatic
    @Suppress("unused")
    fun LanviTecShow() = lanviTecSdk.interstitial()?.run {
        // runCatching turns any exception from reading currentActivity into null, and a null
        // activity makes the call return false.
        val activity = runCatching { UnityPlayer.currentActivity }.getOrNull()
        if (activity != null) {
            // A new listener is assigned on every call before show.
            listener = object : InterstitialListener {
                override fun onShow() {
                    trackEvent("shown")
                }

                override fun onClose() {
                    trackEvent("closed")
                }
            }
            show(activity)
        } else {
            false
        }
    } ?: false

    @JvmStatic
    @Suppress("unused")
    fun LanviTecShowRewarded() = lanviTecSdk.rewarded()?.run {
        val activity = runCatching { UnityPlayer.currentActivity }.getOrNull()
        if (activity != null) {
            setListener(object : RewardedListener {
                override fun onShow() {
                    trackEvent("shown")
                }

                override fun onReward() {
                    trackEvent("reward")
                }

                override fun onClose() {
                    trackEvent("closed")
                }
            })
            show(activity)
        } else {
            false
        }
    } ?: false

    /**
     * Runs in LanviTecScope on the default dispatcher, so listener callbacks return without
     * waiting for sendEvent.
     */
    private fun trackEvent(event: String) {
        LanviTecScope.launch(AppDispatchers.defaultDispatcher) {
            sendEvent(event)
        }
    }
}
