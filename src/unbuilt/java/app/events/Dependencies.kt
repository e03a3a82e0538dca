/*
 * Declares the four collaborators that event code needs: first-party consumer, event sink, app
 * info and scheduler.
 */
package app.events

import appinfo.AppInfo
import eventsink.EventSink
import firstparty.FirstPartyEventConsumer
import scheduling.Scheduler

interface Dependencies {
    val firstPartyEventConsumer: FirstPartyEventConsumer
    val eventSink: EventSink
    val appInfo: AppInfo
    val scheduler: Scheduler
}
