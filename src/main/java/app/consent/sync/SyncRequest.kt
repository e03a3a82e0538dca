/*
 * Runs the consent-sync POST as the source of an RxJava Single. subscribe checks connectivity,
 * then builds the request: identifying headers, a URL from the app's string resources, and a JSON
 * body serialized by Gson from consentData. It then runs the request with OkHttp's blocking
 * execute. SyncDependencies supplies the connection manager, Gson and context, and every other
 * input comes through the constructor. A response with any HTTP status is emitted as success;
 * ConsentResponseParser is the code here that throws on non-successful ones.
 */
package app.consent.sync

import com.lorrafen.consent2.sync.dto.SyncRequestDto
import com.lorrafen.jigsaw.puzzles.R

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response


/**
 * Builds and executes the POST synchronously on the subscribing thread. The response is passed to
 * emitter.onSuccess and any thrown error to emitter.onError.
 */
class SyncRequest(
        val dependencies: SyncDependencies,
        val installationId: String,
        val advertisingId: String,
        val eaid: String,
        val cmpVersion: Int,
        val sessionId: Int,
        val consentData: SyncRequestDto,
        val gppSid : String,
    ) : SingleOnSubscribe<Response> {

    /**
     * Every failure ends up in the Result instead of escaping: no network, a malformed URL
     * (toHttpUrl throws IllegalArgumentException) or an IOException from execute.
     */
    override fun subscribe(emitter: SingleEmitter<Response>) {
        val request = {
            val connectionManager = dependencies.connectionManager
            if (!connectionManager.isNetworkAvailable()) {
                // Thrown inside the lambda, so runCatching turns it into an error for the emitter
                // instead of letting it escape subscribe().
                throw Exception("Network not available")
            }
            val client = connectionManager.httpClient()

            client.newCall(
                Request.Builder()
                    .header("X-Easy-Installation-Id", installationId)
                    .header("X-Easy-Advertising-Id", advertisingId)
                    .header("X-Easy-Eaid", eaid)
                    .header("X-Easy-Module-Ver", "5.26.0")
                    .header("X-Easy-Module-Type", "streamB")
                    .header("X-Easy-CMP-Ver", cmpVersion.toString())
                    .header("X-Easy-Session", sessionId.toString())
                    .apply {
                        // The GPP header is sent only for a non-empty gppSid; header() replaces
                        // any earlier value under the same name.
                        if (gppSid.isNotEmpty()) {
                            header("X-Easy-IABGPP-GppSID", gppSid)
                        }
                    }
                    .url(
                        dependencies.context.getString(R.string.consent_api_url)
                            .plus("/api/v3/applies")
                            .toHttpUrl()
                    )
                    .post(
                        dependencies.gson
                            .toJson(
                                consentData,
                                SyncRequestDto::class.java
                            )
                            .toRequestBody("application/json".toMediaTypeOrNull())
                    )
                    .build()
            ).execute()
        }.runCatching { this() }

        // Exactly one of these two lines fires: a successful Result holds a non-null Response and
        // no exception, and a failed one holds the reverse.
        request.getOrNull()?.let(emitter::onSuccess)
        request.exceptionOrNull()?.let(emitter::onError)
    }

}
