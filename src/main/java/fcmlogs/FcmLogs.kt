/*
 * One shared DebugLogger for the FCM module, built with fixed strings.
 */
package fcmlogs

import logging.DebugLogger

object FcmLogs {
    val log = DebugLogger("FcmModule", "com.lorrafen.fcm")
}
