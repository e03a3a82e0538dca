package analytics

import com.lorrafen.analytics.event.Event

/** Where the modules' analytics events go. */
interface EventLogger {

    fun send(event: Event)

    /** The rate dialog's choice, with the app version. */
    fun log(event: RateEvent, version: String) =
        send(Event.Builder(event.name, false, false).param(version, "version").build())
}
