/*
 * Logs to the consent channel at CONFIG, INFO or WARNING level, but only when the logger accepts
 * FINE.
 */
package log

import java.util.logging.Level
import logging.DebugLogger

/** The consent module's log channel. */
object ConsentLog {
    val logger = DebugLogger("Consent", "com.lorrafen.consent2")

    fun config(message: String) = log(Level.CONFIG, message)

    fun info(message: String) = log(Level.INFO, message)

    fun warning(message: String) = log(Level.WARNING, message)

    private fun log(level: Level, message: String) {
        // With the logger at INFO even a WARNING is dropped, since enabled needs FINE.
        if (logger.enabled) logger.logger.log(level, message)
    }
}
