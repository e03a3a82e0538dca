/*
 * Reads a RateConfig from a top-level "rate" object or from a "rate" object nested under "ads1".
 * It falls back to a default RateConfig when neither is found.
 */
package com.lorrafen.rate.config

import rateconfig.RateConfig
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class RateConfigAdapter : JsonDeserializer<RateConfig> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RateConfig {
        // This throws if the root is not a JSON object, whereas the stability deserializers fall
        // back to defaults.
        val jsonObject = json.asJsonObject
        return when {
            jsonObject.has("rate") -> {
                // A fresh Gson is used instead of context, so this adapter is not re-entered for
                // RateConfig.
                Gson().fromJson(jsonObject.getAsJsonObject("rate"), RateConfig::class.java)
            }
            jsonObject.has("ads1") -> { // rate settings may also be nested under "ads1"
                val rate = jsonObject.getAsJsonObject("ads1")
                when {
                    rate.has("rate") -> Gson().fromJson(rate.getAsJsonObject("rate"), RateConfig::class.java)
                    else -> RateConfig()
                }
            }
            else -> {
                RateConfig()
            }
        }
    }
}
