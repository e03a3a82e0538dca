package unitybridge

import java.util.logging.Level

import moduleslog.ModulesLogger

import org.json.JSONException
import org.json.JSONObject

/**
 * Parameters the game passes as a JSON object.
 */
class UnityParams(val json: JSONObject) {

    fun has(key: String): Boolean = json.has(key)

    /** The strings of the array [key]; throws when there is none. */
    fun getStringArray(key: String): List<String> =
        json.getJSONArray(key).let { array -> (0 until array.length()).map(array::getString) }

    companion object {

        /**
         * Text that is not a JSON object is logged with the message and gives empty params.
         */
        @JvmStatic
        fun parse(params: String?, errorMessage: String): UnityParams = try {
            UnityParams(JSONObject(params ?: ""))
        } catch (e: JSONException) {
            ModulesLogger.logger.log(Level.WARNING, errorMessage, e)
            UnityParams(JSONObject())
        }
    }
}
