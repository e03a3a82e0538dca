package payload

import org.json.JSONObject

/** A JSON object built up for a message. */
open class JsonPayload(json: String) {
    val data = JSONObject(json)
}
