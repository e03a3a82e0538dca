package com.lorrafen.config.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Subclasses must override deserialize; this base version always ends in IllegalArgumentException.
 */
open class ConfigAdapter<T> : JsonDeserializer<T> {

    // region Deserializer
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T {
        try {
            throw NullPointerException()
        } catch (e: Exception) {
            throw IllegalArgumentException("Wrong config class type provided")
        }
    }
    // endregion
}
