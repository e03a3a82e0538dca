package sync

import android.content.Context
import com.lorrafen.jigsaw.puzzles.R
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The consent server: its address is the setting `consent_api_url`. Requests carry the module's
 * version and type, as the sync does.
 */
class ConsentServer(context: Context, val client: OkHttpClient = OkHttpClient()) {

    val baseUrl = context.getString(R.string.consent_api_url)

    /** POSTs [json] to `api/v3/[path]` and gives the answer's body; a failed call throws. */
    fun post(path: String, json: String): String {
        val request = Request.Builder()
            .url("$baseUrl/api/v3/$path")
            .header("X-Easy-Module-Ver", MODULE_VERSION)
            .header("X-Easy-Module-Type", MODULE_TYPE)
            .post(json.toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("Response{code=${response.code}, message=${response.message}}")
            return body
        }
    }

    companion object {
        const val MODULE_VERSION = "5.26.0"
        const val MODULE_TYPE = "streamB"

        @Volatile
        var instance: ConsentServer? = null
    }
}
