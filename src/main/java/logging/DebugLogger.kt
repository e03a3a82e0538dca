package logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * A module's log channel: a java.util.logging logger named after the module's package.
 */
open class DebugLogger(val name: String, packageName: String) {

    val logger: Logger = Logger.getLogger(packageName)

    val enabled: Boolean
        get() = logger.isLoggable(Level.FINE)

    /** The same as [enabled], under the name other modules read. */
    val isEnabled: Boolean
        get() = enabled

    fun setLevel(level: Level) {
        logger.level = level
    }
}
