package handlers

import java.util.logging.Level

import loginlog.FacebookLoginLog

/** What to do with an error that reached no one. */
object ErrorHandlers {
    val DEFAULT: (Throwable) -> Unit = { error ->
        if (FacebookLoginLog.log.isEnabled) FacebookLoginLog.log.logger.log(Level.SEVERE, "Unhandled error", error)
    }
}
