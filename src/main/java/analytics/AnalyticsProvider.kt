package analytics

import analytics.module.AnalyticsModule

import com.lorrafen.analytics.event.Event

import java.util.logging.Level

/**
 * The analytics the modules log their events to; until an analytics core delivers them, the
 * events are logged on the analytics channel, as the session events are.
 */
class AnalyticsProvider private constructor() {

    fun logger(): EventLogger = EventLogger { event, version ->
        val built = Event.Builder(event.name, false, false).param(version, "version").build()
        AnalyticsModule.MODULE.logger.log(Level.INFO, "event $built")
    }

    companion object {
        @JvmField
        val instance = AnalyticsProvider()
    }
}
