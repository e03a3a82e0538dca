/*
 * Declares one shared debug logger instance for analytics, exposed to Java as a static field.
 */
package analytics.module

import logging.DebugLogger

internal class AnalyticsModule(name: String, packageName: String) : DebugLogger(name, packageName) {
    companion object {
        @JvmField
        val MODULE: AnalyticsModule = AnalyticsModule("AnalyticsModule", "com.lorrafen.analytics")
    }
}
