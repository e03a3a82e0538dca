package sync

import io.reactivex.Single
import org.json.JSONObject

/** The server's answer to a consent sent: its per-vendor consents (`consent_ads`). */
class SyncResult(val consentAds: JSONObject)

/** Sends the GDPR consent for vendor list [version] to the consent server's "applies". */
fun fetch(version: Int): Single<SyncResult> = Single.fromCallable {
    val server = checkNotNull(ConsentServer.instance) { "The consent module has not started" }
    val answer = JSONObject(server.post("applies", JSONObject().put("vendor_list_version", version).toString()))
    SyncResult(answer.optJSONObject("consent_ads") ?: JSONObject())
}
