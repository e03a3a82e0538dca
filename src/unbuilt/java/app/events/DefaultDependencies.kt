/*
 * Implements Dependencies by exposing the constructor-supplied app info, scheduler, event sink and
 * first-party consumer as its properties.
 */
package app.events

import appinfo.AppInfo
import eventsink.EventSinkImpl
import firstparty.FirstPartyEventConsumer
import scheduling.Scheduler
import sdk.SdkContext

class DefaultDependencies(
    sdkContext: SdkContext,
    override val appInfo: AppInfo,
    override val scheduler: Scheduler,
    override val eventSink: EventSinkImpl,
    override val firstPartyEventConsumer: FirstPartyEventConsumer
) : Dependencies
