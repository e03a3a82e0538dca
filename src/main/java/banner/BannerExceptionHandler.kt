/*
 * Logs coroutine failures from the container's scope at SEVERE, with message and stack trace, only
 * while the banner log channel is enabled; nothing is rethrown.
 */
package banner

import bannerlog.BannerLog
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller chooses the key; the container passes CoroutineExceptionHandler.Key so the scope uses
 * this as its handler.
 */
internal class BannerExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        val log = BannerLog.channel
        val level = Level.SEVERE
        if (!log.isEnabled) {
            return
        }
        log.logger.log(level, "BannerContainer has a coroutine exception: ${exception.message}", exception)
    }
}
