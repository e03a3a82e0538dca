package metricslog

import logging.DebugLogger

/**
 * The metrics module's log channel.
 */
object MetricsLogger : DebugLogger("MetricsModule", "com.lorrafen.metrics")
