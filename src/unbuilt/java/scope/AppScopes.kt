/*
 * Provides two app-wide coroutine scopes, on the main and default dispatchers, sharing one handler
 * that logs uncaught exceptions at SEVERE; SupervisorJob keeps one failed child from cancelling
 * the rest.
 */
package scope

import coroutines.AppDispatchers
import corelog.CoreLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import java.util.logging.Level

object AppScopes {

    private val errorHandler = CoroutineExceptionHandler { _, th ->
        val log = CoreLog.log
        val level = Level.SEVERE
        if (log.isEnabled) {
            // A null message is concatenated as the text null.
            log.logger.log(level, "Unhandled Exception Received: " + th.message, th)
        }
    }

    val mainScope = CoroutineScope(SupervisorJob() + AppDispatchers.mainDispatcher + errorHandler)

    val ioScope = CoroutineScope(SupervisorJob() + AppDispatchers.defaultDispatcher + errorHandler)
}
