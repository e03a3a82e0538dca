/*
 * Builds an AnalyticsConfig from the root object's "analytics" section. It holds a server-side
 * events flag and the "segment" string, and each has a fixed fallback when its source is absent.
 */
package com.lorrafen.analytics.config

import jsonutils.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import analyticsconfig.AnalyticsConfig
import segment.SegmentConfig
import serverside.ServerSideEventsConfig
import java.lang.reflect.Type

internal class AnalyticsConfigDeserializer : JsonDeserializer<AnalyticsConfig> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AnalyticsConfig {
        val configEntity = json.asJsonObject

        // With no "analytics" key, the result is fixed: server-side events are off and the segment
        // is null.
        return if (configEntity.has("analytics")) {
            val analyticsEntity: JsonObject = configEntity.getAsJsonObject("analytics")

            // Only an "enabled" value of exactly 1 turns events on; for example 2 or 0 gives
            // false, and a missing "server_side_events" object also gives false.
            val serverSideEvents: ServerSideEventsConfig = if (analyticsEntity.has("server_side_events")) {
                analyticsEntity.getAsJsonObject("server_side_events").let { serverSideEventsFlags ->
                    // A missing "enabled" flag counts as 0.
                    ServerSideEventsConfig(
                        (if (serverSideEventsFlags.has("enabled")) serverSideEventsFlags.get("enabled").asInt else 0) == 1
                    )
                }
            } else {
                ServerSideEventsConfig(false)
            }

            // The string goes to SegmentConfig as JsonUtils returns it, with no default of its
            // own.
            val segment: SegmentConfig = JsonUtils.getString("segment", analyticsEntity)
                .let { SegmentConfig(segment = it) }

            AnalyticsConfig(
                serverSideEvents = serverSideEvents,
                segment = segment
            )
        } else {
            AnalyticsConfig(
                serverSideEvents = ServerSideEventsConfig(enabled = false),
                segment = SegmentConfig(segment = null)
            )
        }
    }
}
