package app.coroutines

import coroutines.AppDispatchers

import e30.w2_2

import java.util.logging.Level

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

import logging.Loggers

internal object AppScopes {
    // Default dispatcher, uncaught exceptions are logged
    val defaultScope: CoroutineScope

    // IO dispatcher, uncaught exceptions are logged
    val ioDispatcherScope: CoroutineScope

    init {
        // One handler is shared by all scopes
        val exceptionHandler = AppExceptionHandler()
        // The main-dispatcher scope is built but not kept
        CoroutineScope(w2_2.a() + AppDispatchers.mainDispatcher + exceptionHandler)
        defaultScope = CoroutineScope(w2_2.a() + AppDispatchers.defaultDispatcher + exceptionHandler)
        ioDispatcherScope = CoroutineScope(w2_2.a() + AppDispatchers.ioDispatcher + exceptionHandler)
    }
}

/**
 * Registered under the CoroutineExceptionHandler key, so adding it to a context replaces any
 * earlier handler there.
 */
private class AppExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val debugLogger = Loggers.core
        // With this handler installed, uncaught launch failures end here, so returning early drops
        // them without any log.
        if (!debugLogger.enabled) {
            return
        }
        debugLogger.logger.log(Level.SEVERE, "Unhandled Exception Received: ${exception.message}", exception)
    }
}
