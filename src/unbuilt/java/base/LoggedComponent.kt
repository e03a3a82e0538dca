package base

import java.util.logging.Level

import logging.DebugLogger

import sink.CallbackSink

/**
 * Logs the start of initialization through the given DebugLogger when it is enabled, and holds an
 * optional CallbackSink.
 */
abstract class LoggedComponent(val logger: DebugLogger) {

    init {
        if (logger.enabled) {
            logger.logger.log(Level.INFO, "initialization started")
        }
    }

    var callbackSink: CallbackSink? = null
}
