package moduleslog

import logging.DebugLogger

/**
 * The parent of every module's log channel ("com.lorrafen.*"): its level is theirs unless they set
 * their own.
 */
object ModulesLogger : DebugLogger("Modules", "com.lorrafen")
