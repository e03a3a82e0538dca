/*
 * Fills an EtsConfig builder from the root's analytics.ets object. Each setting is copied only
 * when its key yields a value, so absent keys keep the builder's defaults.
 */
package com.lorrafen.analytics.ets.config.ets

import jsonutils.JsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import etsconfig.EtsConfig
import etsconfig.EtsConfigHolder
import java.lang.reflect.Type

/**
 * [EtsConfig] deserializer.
 */
internal class EtsConfigDeserializer : JsonDeserializer<EtsConfig> {

    /**
     * A non-object root, or a missing "analytics" or "ets" object, ends the chain without throwing
     * and gives an all-default config.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): EtsConfig = EtsConfigHolder.EtsConfigBuilder().apply {
        (json as? JsonObject)
            ?.let { JsonUtils.getJsonObject("analytics", it) }
            ?.let { JsonUtils.getJsonObject("ets", it) }
            ?.let { etsEntity ->
                JsonUtils.getNumber("enabled", etsEntity)
                    ?.toInt()
                    ?.let { enabled = it == 1 }

                JsonUtils.getNumber("event_lt", etsEntity)
                    ?.toInt()
                    ?.let { eventLt = it }
                JsonUtils.getLong("batch_tth", etsEntity)
                    ?.let { batchTth = it }
                JsonUtils.getNumber("batch_th", etsEntity)
                    ?.toInt()
                    ?.let { batchTh = it }
            }
    }.build()
}
