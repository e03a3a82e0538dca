/*
 * Static helpers over Gson objects that Java can call; getJsonObject and getObject both go through
 * getJsonObjectOrNull, and getLong narrows getNumber.
 */
package jsonutils

import com.google.gson.JsonObject

/**
 * Typed reads of a JSON object's members: null where the key is absent or of another type.
 */
object JsonUtils {

    @JvmStatic
    fun getJsonObject(key: String, json: JsonObject): JsonObject? = getJsonObjectOrNull(key, json)

    @JvmStatic
    fun getObject(key: String, json: JsonObject): JsonObject? = getJsonObjectOrNull(key, json)

    @JvmStatic
    fun getNumber(key: String, json: JsonObject): Number? = json.get(key)
        ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
        ?.asNumber

    /**
     * Narrows through Number.toLong, so a fractional value is truncated: 2.9 gives 2.
     */
    @JvmStatic
    fun getLong(key: String, json: JsonObject): Long? = getNumber(key, json)?.toLong()

    /**
     * Any primitive qualifies, so a number or boolean comes back as its text; true gives "true".
     */
    @JvmStatic
    fun getString(key: String, json: JsonObject): String? = json.get(key)
        ?.takeIf { it.isJsonPrimitive }
        ?.asString
}

fun getJsonObjectOrNull(key: String, json: JsonObject): JsonObject? = json.get(key)
    ?.takeIf { it.isJsonObject }
    ?.asJsonObject
