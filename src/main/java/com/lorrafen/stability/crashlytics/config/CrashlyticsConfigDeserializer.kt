/*
 * Reads an analytics-logs flag from a "crashlytics" object inside the given JSON. The builder's
 * default is kept unless a number is found there.
 */
package com.lorrafen.stability.crashlytics.config

import jsonutils.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import crashlyticsconfig.CrashlyticsConfig
import crashlyticsconfig.CrashlyticsConfigImpl
import java.lang.reflect.Type

internal class CrashlyticsConfigDeserializer : JsonDeserializer<CrashlyticsConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CrashlyticsConfig {
        val builder = CrashlyticsConfigImpl.Builder()

        (json as? JsonObject)?.let { JsonUtils.getObject("crashlytics", it) }?.let {
            // Only a value that truncates to 1 enables logs: 1.9 gives true, while 0 or 2 gives
            // false.
            JsonUtils.getNumber("analytics_logs_enabled", it)?.let { analyticsLogsEnabled ->
                builder.analyticsLogsEnabled = analyticsLogsEnabled.toInt() == 1
            }
        }

        return CrashlyticsConfigImpl(builder.analyticsLogsEnabled)
    }
}
