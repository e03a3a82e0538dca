/*
 * Suspends until the ads controller's init job completes, then posts EASdkInitialized with an
 * empty JSON object to the Unity handler, so Unity hears of init before availability observation
 * begins.
 */
package com.lorrafen.ads.unity

import com.applovin.impl.sdk.p1_2
import logging.LoggerHolder
import org.json.JSONObject
import plugin.UnityBridge
import java.util.HashMap
import java.util.logging.Level

internal class InitNotifier {

    suspend fun run() {
        AdsPlugin.adsController.getInitJob()
            .join()

        // Nothing is posted if the handler is null.
        UnityBridge.handler?.post(p1_2(2, "EASdkInitialized", JSONObject(HashMap<String, Any>()).toString()))

        // A failure to start observing is caught and only logged at SEVERE when logging is
        // enabled, so it does not propagate out of run.
        runCatching {
            AdsPlugin.observeAdsAvailability()
        }.onFailure { e ->
            val level = Level.SEVERE
            if (LoggerHolder.log.enabled) {
                LoggerHolder.log.logger.log(level, "Can't start observing ads availability flow", e)
            }
        }
    }
}
