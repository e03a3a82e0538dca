package com.lorrafen.config.adapters

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Reads the config section at the path of [addJsonNode] calls into [type]; a missing section
 * reads as an empty one.
 */
open class ConfigAdapter<T>(private val type: Class<T>) : JsonDeserializer<T> {

    private val nodes = mutableListOf<String>()

    fun addJsonNode(node: String): ConfigAdapter<T> = apply { nodes += node }

    // region Deserializer
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T {
        val section = nodes.fold(json) { element, node ->
            element.takeIf { it.isJsonObject }?.asJsonObject?.get(node) ?: JsonObject()
        }
        return Gson().fromJson(section, type)
    }
    // endregion
}
