/*
 * Builds two process-wide coroutine scopes, one on the background dispatcher and one on the UI
 * dispatcher, each combining u2_2.a() with the same logging exception handler.
 */
package app.coroutine

import corelog.CoreLog

import dispatchers.AppDispatchers

import ga0.h0_2
import ga0.l0_2
import ga0.u2_2

import java.util.logging.Level

import l90.h

import la0.d_2

object CoroutineScopes {
    // One handler is shared by both scopes
    private val exceptionHandler = LoggingExceptionHandler(h0_2.a_2.b)

    val backgroundScope: d_2 = l0_2.a(u2_2.a().plus(AppDispatchers.backgroundDispatcher).plus(exceptionHandler))

    val uiScope: d_2 = l0_2.a(u2_2.a().plus(AppDispatchers.uiDispatcher).plus(exceptionHandler))

    private class LoggingExceptionHandler(key: h.b_2) : l90.a_2(key), h0_2 {

        // An uncaught exception is logged at SEVERE with its stack trace only while CoreLog is
        // enabled; otherwise it is dropped here.
        override fun handleException(context: h, exception: Throwable) {
            val log = CoreLog.log
            val level = Level.SEVERE
            if (!log.isEnabled) {
                return
            }
            log.logger.log(level, "Unhandled Exception Received: ${exception.message}", exception)
        }
    }
}
