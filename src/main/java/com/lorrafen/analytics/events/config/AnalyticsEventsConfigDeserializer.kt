/*
 * Maps the whole root config object, not a sub-section, onto AnalyticsEventsConfig with a plain
 * Gson instance, and returns a default instance when Gson yields null.
 */
package com.lorrafen.analytics.events.config

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import eventsconfig.AnalyticsEventsConfig
import java.lang.reflect.Type

internal class AnalyticsEventsConfigDeserializer : JsonDeserializer<AnalyticsEventsConfig> {

    /**
     * It has no custom adapters, so fields map by reflection.
     */
    private val gson = Gson()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AnalyticsEventsConfig {
        val config = gson.fromJson<AnalyticsEventsConfig>(
            json,
            AnalyticsEventsConfig::class.java
        )

        return config ?: AnalyticsEventsConfig()
    }
}
