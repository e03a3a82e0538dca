/*
 * Holds the rate module's debug log channel.
 */
package ratelog

import logging.DebugLogger

object RateLog {
    val log = DebugLogger("RateModule", "com.lorrafen.rate")
}
