/*
 * Reads one A/B group object into AbTestData: optional "name" and "group" strings, and an optional
 * "custom_events" array parsed with ServerEventDeserializerV1.
 */
package com.lorrafen.abtest.config

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import abtest.AbTest
import abtest.AbTestData
import abtest.ServerEvent
import java.lang.reflect.Type

internal class AbTestDeserializerV1 : JsonDeserializer<AbTest> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AbTest {
        val jsonObject = json.asJsonObject
        val abTest = AbTestData()

        // Absent keys leave the AbTestData defaults in place.
        if (jsonObject.has("name")) {
            abTest.name = jsonObject["name"].asString
        }

        if (jsonObject.has("group")) {
            abTest.group = jsonObject["group"].asString
        }

        if (jsonObject.has("custom_events")) {
            // A new Gson is built on each call that has custom events. Any event missing "n" makes
            // ServerEventDeserializerV1 throw, so the whole group fails to parse.
            val gson = GsonBuilder()
                .registerTypeAdapter(ServerEvent::class.java, ServerEventDeserializerV1())
                .create()

            val events =
                gson.fromJson(jsonObject.getAsJsonArray("custom_events"), Array<ServerEvent>::class.java)
            abTest.customEvents = events.toList()
        }

        return abTest
    }
}
