package bannerlog

import logging.DebugLogger

/** The banner's log channel. */
object BannerLog {
    val channel = DebugLogger("Banner", "com.lorrafen.ads.banner")
}
