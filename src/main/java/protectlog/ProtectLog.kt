package protectlog

import logging.DebugLogger

/** The click protection's log channel. */
object ProtectLog {
    val channel = DebugLogger("BannerProtect", "com.lorrafen.ads.banner.protect")
}
