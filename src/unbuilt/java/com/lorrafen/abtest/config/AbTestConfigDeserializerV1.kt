/*
 * Parses the root "ab_groups" array into AbTestConfigData, keyed by each group's name, and uses
 * AbTestDeserializerV1 for every array element.
 */
package com.lorrafen.abtest.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import abtest.AbTestConfig
import abtest.AbTestConfigData
import abtest.AbTestData
import java.lang.reflect.Type

internal class AbTestConfigDeserializerV1 : JsonDeserializer<AbTestConfig> {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(AbTestData::class.java, AbTestDeserializerV1())
        .create()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AbTestConfig {
        val jsonObject = json.asJsonObject
        val config = AbTestConfigData()

        if (jsonObject.has("ab_groups")) {
            // toMap keeps the last entry for a repeated name, so two groups named "x" leave only
            // the second. Without "ab_groups", abTests keeps its AbTestConfigData default.
            config.abTests =
                gson.fromJson(jsonObject.getAsJsonArray("ab_groups"), Array<AbTestData>::class.java)
                    .map { it.name to it }
                    .toMap()
        }

        return config
    }
}
