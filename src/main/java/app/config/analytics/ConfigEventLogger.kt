/*
 * Sends two analytics events, each built with common info and sent through one shared logger. The
 * first reports that configuration loaded, with its elapsed time. The second reports a
 * configuration update, with the issue and triggered data as JSON. A passed ConfigUpdateFlag
 * limits update events to one per flag.
 */
package app.config.analytics

import analytics.AnalyticsProvider
import analytics.EventLogger
import android.os.SystemClock
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonArray
import common.CommonInfo
import common.CommonInfoImpl
import issue.ConfigIssue
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.TimeUtils

class ConfigEventLogger(commonInfo: CommonInfoImpl) {

    private val logger: EventLogger = AnalyticsProvider.instance.logger()
    private val commonInfo: CommonInfo = commonInfo
    private val gson by lazy {
        Gson()
    }

    fun logConfigLoaded(configTime: Long) {
        // configTime is measured against this elapsed-realtime reading, so it must come from the
        // same clock (time since boot), not wall-clock time.
        val startTime = SystemClock.elapsedRealtime()

        Event.Builder("ad_config_loaded", false, false).also { event ->
            commonInfo.addTo(event)

            event.param(TimeUtils.getTimeDelta(configTime, startTime, TimeStep.STEP_05S), "time_05s")
            event.build().send(logger)
        }
    }

    fun logConfigUpdated(
        issue: ConfigIssue,
        triggeredEvents: JsonArray?,
        triggeredMetrics: JsonObject?,
        flag: ConfigUpdateFlag?
    ) {

        // A null flag never blocks, so callers without a flag send on every call; a flag already
        // marked reported suppresses the event.
        if (flag?.reported != true) {

            Event.Builder("ad_config_updated", false, false).also { event ->
                commonInfo.addTo(event)

                // Keys are added only for non-null inputs; with both inputs null the param becomes
                // the string "{}".
                val triggered = JsonObject().apply {
                    val tre = triggeredEvents
                    if (tre != null) {
                        gson.toJsonTree(tre)?.let { add("triggered", it) }
                    }
                    val trm = triggeredMetrics
                    if (trm != null) {
                        gson.toJsonTree(trm)?.let { add("metrics", it) }
                    }
                }

                event.param(gson.toJson(triggered), "triggered_events")
                event.param(issue.value, "issue")
                event.build().send(logger)

                if (flag?.reported != true) {
                    // Set only after the send, so later calls that share this flag skip the event.
                    flag?.reported = true
                }
            }

        }
    }
}
