/*
 * The Facebook login module's log channel, under its package's logger.
 */
package loginlog

import logging.DebugLogger

object FacebookLoginLog {
    val log = DebugLogger("FacebookLoginModule", "com.lorrafen.facebook.login")
}
