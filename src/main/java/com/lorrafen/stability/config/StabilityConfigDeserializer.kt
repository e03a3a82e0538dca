/*
 * Builds a StabilityConfig from the root's "stability" object. That object goes to
 * CrashlyticsConfigDeserializer, which looks for its own nested "crashlytics" key. If the root is
 * not an object, or getObject yields nothing for "stability", the crashlytics part is built from a
 * default builder's analyticsLogsEnabled.
 */
package com.lorrafen.stability.config

import jsonutils.JsonUtils
import com.lorrafen.stability.crashlytics.config.CrashlyticsConfigDeserializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import stabilityconfig.StabilityConfig
import stabilityconfig.StabilityConfigImpl
import crashlyticsconfig.CrashlyticsConfigImpl
import java.lang.reflect.Type

class StabilityConfigDeserializer internal constructor(
    private val crashlyticsDeserializer: CrashlyticsConfigDeserializer = CrashlyticsConfigDeserializer()
) : JsonDeserializer<StabilityConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StabilityConfig {
        val builder = StabilityConfigImpl.Builder()

        (json as? JsonObject)?.let { JsonUtils.getObject("stability", it) }?.let {
            builder.crashlytics = crashlyticsDeserializer.deserialize(it, typeOfT, context)
        }

        // builder.crashlytics stays null only when no "stability" object was passed on, so the
        // elvis supplies the default config.
        return StabilityConfigImpl(
            builder.crashlytics
                ?: CrashlyticsConfigImpl(CrashlyticsConfigImpl.Builder().analyticsLogsEnabled)
        )
    }
}
