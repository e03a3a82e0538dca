package com.lorrafen.battery.config

import jsonutils.JsonUtils
import com.lorrafen.battery.consumption.config.BatteryConsumptionConfigDeserializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import batteryconfig.BatteryConfig
import batteryconfig.BatteryConfigData
import batteryconfig.BatteryConsumptionConfigHolder
import java.lang.reflect.Type

/**
 * [BatteryConfig] deserializer.
 */
internal class BatteryConfigDeserializer : JsonDeserializer<BatteryConfig> {

    /**
     * One instance is created per deserializer and reused for every call.
     */
    private val consumptionConfigDeserializer: BatteryConsumptionConfigDeserializer =
        BatteryConsumptionConfigDeserializer()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BatteryConfig {
        // The consumption deserializer receives the "battery" object, not the root. If the root is not an object or
        // has no "battery" object, consumptionConfig stays unset, and only consumptionConfig is
        // taken from this builder.
        val builder = BatteryConfigData.BatteryConfigBuilder().apply {
            (json as? JsonObject)
                ?.let { JsonUtils.getJsonObject("battery", it) }
                ?.let { batteryEntity ->
                    consumptionConfig = consumptionConfigDeserializer.deserialize(batteryEntity, typeOfT, context)
                }
        }
        // Falls back to the default consumption config when none was parsed.
        return BatteryConfigData(
            builder.consumptionConfig
                ?: BatteryConsumptionConfigHolder.BatteryConsumptionConfigBuilder().build()
        )
    }
}
