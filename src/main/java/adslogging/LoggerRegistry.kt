package adslogging

import logging.DebugLogger

/**
 * The ads module's log channel.
 */
object LoggerRegistry : DebugLogger("AdsModule", "com.lorrafen.ads")
