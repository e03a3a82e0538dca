/*
 * Downloads the vendor list over HTTP as an Rx Single source and emits a pair of the response
 * language and the raw JSON body. It fails at once without network, then picks a versioned or
 * unversioned URL. It checks the status, body, JSON syntax and language before emitting.
 */
package consent.vendorlist

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.Locale
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject

internal class VendorListFetcher(
    private val dependencies: VendorListDependencies,
    private val language: String,
    private val vendorListVersion: Int
) : SingleOnSubscribe<Pair<String, String>> {

    override fun subscribe(e: SingleEmitter<Pair<String, String>>) {
        val cm = dependencies.connectionManager
        // Without network the Single errors at once and no request is made.
        val client = if (cm.isNetworkAvailable()) {
            dependencies.server.client
        } else {
            e.onError(Exception("Network not available"))
            return
        }

        val headers = Request.Builder()
            .header("Accept-Language", language)
            .header("X-Easy-Module-Ver", "5.30.0")
            .header("X-Easy-Module-Type", "streamB")

        // Only a positive version adds the v parameter, so 0 or -1 request the unversioned list.
        val url = if (vendorListVersion > 0) {
            "${dependencies.server.baseUrl}/api/v3/vendor_list?v=$vendorListVersion"
        } else {
            "${dependencies.server.baseUrl}/api/v3/vendor_list"
        }.toHttpUrl()

        val request = headers
            .url(url)
            .get()
            .build()

        // Runs synchronously on the subscribing thread, and use closes the response on every path.
        val response = client.newCall(request).execute()

        response.use {
            try {
                if (it.isSuccessful) {
                    val bodyContent = it.body?.string()?.takeIf { content ->
                        content.isNotEmpty()
                    } ?: throw Exception("Empty response body")

                    // Parsed only so that malformed JSON throws here; the raw string is what gets
                    // emitted.
                    JSONObject(bodyContent) // just validate is json correct

                    // This local name shadows the field, hence this.language below; a request
                    // language of "en-US" with no header gives "en".
                    val language: String =
                        response.header("X-Easy-Consent-Language").takeIf { value ->
                            !value.isNullOrEmpty()
                        } ?: this.language.substringBefore('-').lowercase(Locale.ROOT)

                    if (language.isEmpty()) throw Exception("Error: language code must not be empty!")

                    e.onSuccess(language to bodyContent)
                } else {

                    throw IllegalArgumentException("Unsuccessful response: ${response.code}")
                }
            } catch (error: Exception) {
                // Skips reporting once the subscriber has disposed.
                if (!e.isDisposed) e.onError(error)
            }
        }
    }
}
