package analytics

import analytics.module.AnalyticsModule

import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.event.Event

import java.util.logging.Level

/**
 * The analytics the modules send their events to: each is logged on the analytics channel and
 * handed to the services' adapters ([Analytics]).
 */
class AnalyticsProvider private constructor() {

    private val logger = object : EventLogger {
        override fun send(event: Event) {
            AnalyticsModule.MODULE.logger.log(Level.INFO, "event $event")
            Analytics.getInstance()?.onEvent(event)
        }
    }

    fun logger(): EventLogger = logger

    companion object {
        @JvmField
        val instance = AnalyticsProvider()
    }
}
