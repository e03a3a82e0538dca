package controllerlog

import logging.ConsentLog

/**
 * The interstitial controller's log channel.
 */
object InterstitialLog {
    val instance = ConsentLog("InterstitialController", "com.lorrafen.ads.interstitial")
}
