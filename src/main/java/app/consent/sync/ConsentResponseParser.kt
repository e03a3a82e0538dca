/*
 * Turns a consent-sync HTTP response into an ordered map of the entries under the consent_ads
 * object. It throws on a non-successful status and on a body that does not parse as such JSON.
 */
package app.consent.sync

import org.json.JSONObject

import okhttp3.Response

/**
 * Map response body to map of consents
 */
class ConsentResponseParser(val dependencies: SyncDependencies) : (Response) -> Map<String, Any> {
    override fun invoke(response: Response): Map<String, Any> {
        // The response is closed before throwing so its resources are released; code and message
        // stay readable after close.
        if (!response.isSuccessful) {
            response.close()
            throw Exception("Response{code=${response.code}, message=${response.message}}")
        }

        // string() reads the whole body. A missing body becomes empty text, which fails to parse
        // and ends in the invalid-JSON error below.
        val body = response.body?.string() ?: ""

        return try {
            val consentAds = JSONObject(body)
                .getJSONObject("consent_ads")

            val consents = LinkedHashMap<String, Any>()
            val keys = consentAds.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Values stay as org.json objects: {"consent_ads":{"a":true,"n":{}}} yields a=true
                // and n as a JSONObject.
                consents[key] = consentAds.get(key)
            }
            consents
        } catch (exception: Exception) {
            // Any parse failure, including a missing consent_ads key, is reported with the raw
            // body text.
            throw Exception("Response (Invalid JSON): $body")
        }
    }
}
