/*
 * Reads one server event object. The "n" name is required, while "s" and "p" are optional and keep
 * ServerEvent's defaults when absent.
 */
package com.lorrafen.abtest.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import abtest.ServerEvent
import parsing.InvalidJsonException
import java.lang.reflect.Type

internal class ServerEventDeserializerV1 : JsonDeserializer<ServerEvent> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ServerEvent {
        val jsonObject = json.asJsonObject
        val event = ServerEvent()

        if (jsonObject.has("n")) {
            event.name = jsonObject["n"].asString
        } else {
            // A missing "n" is the only case this deserializer rejects.
            throw InvalidJsonException(String.format("Server event must contain '%s' field", "n"))
        }

        if (jsonObject.has("s")) {
            event.service = jsonObject["s"].asString
        }

        if (jsonObject.has("p")) {
            val params = jsonObject.getAsJsonObject("p")
            event.params = params
                .entrySet()
                .associate { it.key to it.value.asString }
        }

        return event
    }
}
