package tracking

import com.lorrafen.analytics.event.Event

/**
 * Hands the modules' events to analytics.
 */
class EventTracker(val analytics: Analytics) {

    val clock = Clock()

    fun interface Analytics {
        fun track(event: Event)
    }
}
