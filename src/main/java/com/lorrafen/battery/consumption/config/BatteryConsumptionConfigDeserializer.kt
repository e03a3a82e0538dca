/*
 * Turns the "consumption" section of a JSON config into a BatteryConsumptionConfig through the
 * holder's builder. When the input is not an object or has no "consumption" object, nothing is set
 * and the builder's own defaults are built. Inside that section, "enabled" and "interval" are each
 * applied only when present, so a missing key also keeps the builder default.
 */
package com.lorrafen.battery.consumption.config

import batteryconfig.BatteryConsumptionConfig
import batteryconfig.BatteryConsumptionConfigHolder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import jsonutils.JsonUtils
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

internal class BatteryConsumptionConfigDeserializer : JsonDeserializer<BatteryConsumptionConfig> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BatteryConsumptionConfig {
        return parseConfig(
            json,
            typeOfT,
            context
        )
    }

    private companion object {

        fun parseConfig(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BatteryConsumptionConfig {
            return BatteryConsumptionConfigHolder.BatteryConsumptionConfigBuilder().apply {
                // return@apply leaves only the apply block, so build() still runs and an unusable
                // input yields a default config rather than an exception.
                val jsonObject = json as? JsonObject ?: return@apply
                val consumptionObj = JsonUtils.getJsonObject(CONSUMPTION_KEY, jsonObject) ?: return@apply

                JsonUtils.getNumber(ENABLED_KEY, consumptionObj)?.toInt()?.let {
                    // Only a value that converts to the integer 1 turns the flag on; 0, 2 or any
                    // other number sets it to false.
                    enabled = it == 1
                }
                // The config holds the interval in seconds and the builder takes milliseconds, so
                // 30 becomes 30000.
                JsonUtils.getLong(INTERVAL_KEY, consumptionObj)?.toLong()?.let {
                    interval = TimeUnit.SECONDS.toMillis(it)
                }
            }.build()
        }

        const val CONSUMPTION_KEY = "consumption"
        const val ENABLED_KEY = "enabled"
        const val INTERVAL_KEY = "interval"
    }
}
