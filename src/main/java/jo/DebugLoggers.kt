package jo

import logging.DebugLogger

object DebugLoggers {

    /**
     * The lifecycle module's log channel.
     */
    @JvmField
    val log = DebugLogger("LifecycleModule", "com.lorrafen.lifecycle")
}
