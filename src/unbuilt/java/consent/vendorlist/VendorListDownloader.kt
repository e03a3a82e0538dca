/*
 * Fetches the vendor list JSON over HTTP and hands the emitter a (language, raw body) pair. Each
 * call to a checks connectivity, picks the test or production host, adds the version, and sends a
 * GET carrying the caller's language. If the network check fails, the exception goes straight to
 * emitter.a. Errors while reading the response are caught and passed there unless the n80.c_2.b
 * check on emitter.get() holds. An exception from execute() itself is not caught here.
 */
package consent.vendorlist

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject
import util.ContextUtils

internal class VendorListDownloader(
    private val deps: NetworkDeps,
    private val language: String,
    private val version: Int
) : i80.o<Pair<String, String>> {

    override fun a(emitter: v80.a_2.a_3<Pair<String, String>>) {
        if (!deps.connectionManager.isNetworkAvailable()) {
            emitter.a(Exception("Network not available"))
            return
        }

        val httpClient = deps.connectionManager.httpClient

        val baseUrl = if (ContextUtils.isTestEnvironment(deps.context)) {
            "https://consent-test.example"
        } else {
            "https://consent.example"
        }
        // Only a positive version pins the request: version 7 adds ?v=7, while 0 or -1 asks for
        // the unversioned list.
        val url = if (version > 0) {
            "$baseUrl/api/v3/vendor_list?v=$version".toHttpUrl()
        } else {
            "$baseUrl/api/v3/vendor_list".toHttpUrl()
        }

        val request = Request.Builder()
            .header("Accept-Language", language)
            .header("X-Easy-Module-Ver", "5.26.0")
            .header("X-Easy-Module-Type", "streamB")
            .url(url)
            .get()
            .build()
        httpClient.newCall(request).execute().use { response ->
            try {
                require(response.isSuccessful) { "Unsuccessful response: ${response.code}" }

                val body = response.body?.string()?.takeIf { it.isNotEmpty() }
                    ?: throw Exception("Empty response body")
                // Parsed only to reject a body that is not a JSON object; the result is dropped.
                JSONObject(body)
                // Without the header, the language is cut at the first hyphen and lowercased, so
                // "pt-BR" gives "pt"; an empty language gives "" and is rejected below.
                val vendorListLanguage = response.header("X-Easy-Consent-Language")
                    .takeUnless { it.isNullOrEmpty() }
                    ?: language.substringBefore('-').lowercase()

                if (vendorListLanguage.isEmpty()) {
                    throw Exception("Error: language code must not be empty!")
                }
                emitter.b(vendorListLanguage to body)
            } catch (e: Exception) {
                if (!n80.c_2.b(emitter.get())) {
                    emitter.a(e)
                }
            }
        }
    }
}
