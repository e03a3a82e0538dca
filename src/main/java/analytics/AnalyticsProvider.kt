package analytics

import analytics.module.AnalyticsModule

import com.lorrafen.analytics.event.Event

import java.util.logging.Level

/**
 * The analytics the modules send their events to; until an analytics core delivers them, the
 * events are logged on the analytics channel.
 */
class AnalyticsProvider private constructor() {

    private val logger = object : EventLogger {
        override fun send(event: Event) = AnalyticsModule.MODULE.logger.log(Level.INFO, "event $event")
    }

    fun logger(): EventLogger = logger

    companion object {
        @JvmField
        val instance = AnalyticsProvider()
    }
}
