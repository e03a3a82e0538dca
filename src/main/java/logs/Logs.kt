package logs

import jo.DebugLoggers
import logging.DebugLogger

/**
 * Session-ns logs go to the lifecycle module's channel.
 */
internal val logger: DebugLogger = DebugLoggers.log
