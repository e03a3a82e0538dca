/*
 * Provides two app-wide coroutine scopes, one on the main dispatcher and one on the io dispatcher.
 * Each has its own SupervisorJob, so a failing child neither cancels its siblings nor the scope.
 * Both share one handler that logs uncaught exceptions.
 */
package app.coroutines2

import coroutines.AppDispatchers
import coroutineslog.CoroutinesLog
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object AppScopes {

    /**
     * Custom [CoroutineExceptionHandler] logging any unhandled exception.
     */
    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // When logging is disabled, the uncaught exception is swallowed with no output.
            if (!CoroutinesLog.enabled) {
                return
            }
            CoroutinesLog.logger.log(Level.SEVERE, "Unhandled Exception Received: " + exception.message, exception)
        }
    }

    private val loggingHandler = LoggingExceptionHandler()

    /**
     * Separate SupervisorJobs mean cancelling this scope leaves io untouched.
     */
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + AppDispatchers.mainDispatcher + loggingHandler)

    val io: CoroutineScope =
        CoroutineScope(SupervisorJob() + AppDispatchers.ioDispatcher + loggingHandler)
}
