/*
 * Provides two shared coroutine scopes, one on the app's IO dispatcher and one on its default
 * dispatcher. Both share a single exception handler that logs uncaught coroutine failures at
 * SEVERE when core logging is enabled. Both scopes are built once in init, each combining the
 * context from ga0.u2_2.a() with a dispatcher and that handler.
 */
package app.coroutines

import corelog.CoreLog
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import threading.AppDispatchers
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object CoroutineScopes {
    val ioScope: CoroutineScope
    val defaultScope: CoroutineScope

    /**
     * Registered under CoroutineExceptionHandler.Key so coroutines find it as the exception
     * handler; it only logs and neither rethrows nor cancels anything.
     */
    private class ExceptionLogger(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val log = CoreLog.log
            val level = Level.SEVERE
            // When core logging is disabled, the exception is dropped without any record.
            if (!log.enabled) {
                return
            }
            log.logger.log(level, "Unhandled Exception Received: ${exception.message}", exception)
        }
    }

    init {
        val exceptionLogger = ExceptionLogger(CoroutineExceptionHandler)
        ioScope = CoroutineScope(ga0.u2_2.a() + AppDispatchers.io + exceptionLogger)
        defaultScope = CoroutineScope(ga0.u2_2.a() + AppDispatchers.default + exceptionLogger)
    }
}
