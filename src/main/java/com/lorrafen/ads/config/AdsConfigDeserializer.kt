/*
 * Turns the root config into an AdsConfig by handing its "ads" object to a plain Gson instance,
 * which maps the fields by reflection.
 */
package com.lorrafen.ads.config

import jsonutils.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import adsconfig.AdsConfig
import java.lang.reflect.Type

/**
 * Deserializer for [AdsConfig].
 */
internal class AdsConfigDeserializer : JsonDeserializer<AdsConfig> {

    private val gson: Gson = Gson()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AdsConfig {
        val entity = json.asJsonObject
        val adsConfig = JsonUtils.getJsonObject("ads", entity)
            .let { gson.fromJson(it, AdsConfig::class.java) }

        // When Gson yields null, a default AdsConfig() is returned, so callers never get null.
        return adsConfig ?: AdsConfig()
    }
}
