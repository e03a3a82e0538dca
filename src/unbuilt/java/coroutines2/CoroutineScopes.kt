/*
 * Provides two application-wide coroutine scopes, one on the IO dispatcher and one on Default.
 * Each runs under a SupervisorJob with a handler that logs uncaught exceptions.
 */
package coroutines2

import coroutinelog.Loggers
import io.bidmachine.media3.exoplayer.analytics.e_2
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Coroutine scopes whose unhandled exceptions are logged.
 */
object CoroutineScopes {

    /**
     * The handler is keyed by CoroutineExceptionHandler.Key, so coroutines use it as their
     * exception handler. It logs at SEVERE via e_2.a only when Loggers.instance is enabled and
     * otherwise drops the exception.
     */
    private class LoggingExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val module = Loggers.instance
            val level = Level.SEVERE
            if (!module.isEnabled) {
                return
            }
            e_2.a("Unhandled Exception Received: ", exception.message, module.logger, level, exception)
        }
    }

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + LoggingExceptionHandler(CoroutineExceptionHandler.Key))
    val defaultScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + LoggingExceptionHandler(CoroutineExceptionHandler.Key))
}
