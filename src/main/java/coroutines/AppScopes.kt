/*
 * Builds app-wide coroutine scopes on the main and IO dispatchers. Each scope has its own
 * SupervisorJob, so one failed child does not cancel its siblings. All scopes share a handler that
 * only prints the stack trace of an uncaught exception.
 */
package coroutines

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal object AppScopes {

    private val exceptionHandler = LoggingExceptionHandler()

    val mainScope: CoroutineScope = CoroutineScope(SupervisorJob() + AppDispatchers.mainDispatcher + exceptionHandler)

    val ioScope: CoroutineScope = CoroutineScope(SupervisorJob() + AppDispatchers.ioDispatcher + exceptionHandler)

    init {
        // A scope on the default dispatcher is built as well but never kept.
        CoroutineScope(SupervisorJob() + AppDispatchers.defaultDispatcher + exceptionHandler)
    }

}

private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The failure is printed and nothing else happens; no coroutine is restarted.
        exception.printStackTrace()
    }
}
