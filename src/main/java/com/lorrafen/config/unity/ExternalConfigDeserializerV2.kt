/*
 * Returns the "extended_params" value of a config object as raw JSON text, or "{}" when that key
 * is absent.
 */
package com.lorrafen.config.unity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class ExternalConfigDeserializerV2 : JsonDeserializer<String> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): String {
        // asJsonObject throws when the element is not a JSON object, so the input must be an
        // object.
        return if (json.asJsonObject.has(EXTENDED_PARAMS)) {
            json.asJsonObject[EXTENDED_PARAMS].toString()
        } else {
            EMPTY_JSON
        }
    }

    private companion object {
        const val EXTENDED_PARAMS = "extended_params"
        const val EMPTY_JSON = "{}"
    }
}
