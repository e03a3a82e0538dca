/*
 * Builds one analytics event from a name, the consent parameters and extra key-value pairs, then
 * sends it through the shared analytics logger.
 */
package eventlog

import analytics.AnalyticsProvider
import com.lorrafen.analytics.event.Event
import params.AnalyticsParam

/** Sends the consent screens' events with the consent's parameters. */
class EventLogger {
    fun log(name: String, params: AnalyticsParam, vararg values: Pair<String, Any?>) {
        val event = Event.Builder(name, false, false)
        params.appendTo(event)
        values.forEach { (key, value) -> event.param(value, key) }
        AnalyticsProvider.instance.logger().send(event.build())
    }
}
