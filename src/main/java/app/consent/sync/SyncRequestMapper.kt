/*
 * Builds and runs the network sync for one attempt. It combines the id triple with the owner's GPP
 * SID, session id, consent version and the request DTO into a SyncRequest. The response is parsed
 * into a key-value map against the state store, with the work subscribed on the io scheduler.
 */
package app.consent.sync

import com.lorrafen.consent2.rx.Some
import com.lorrafen.consent2.sync.dto.SyncRequestDto
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class SyncRequestMapper(
    private val owner: SyncManagerImpl,
    private val result: Some<SyncRequestDto>
) : (Triple<String, String, String>) -> Single<Map<String, Any?>> {
    override fun invoke(ids: Triple<String, String, String>): Single<Map<String, Any?>> = with(owner) {
        // The order matches InstanceAdidPair: instance id, ad id, then app id.
        val (instanceId, adid, easyAppId) = ids

        // These settings are read when invoke runs, after both ids have arrived, not when the
        // attempt was created.
        val dto = result.value
        val gppSid = gdprConsentSettings.gppSid()
        val sessionId = sessionSettings.getSession().id
        val consentVersion = gdprConsentSettings.consentVersion()

        val syncRequest = SyncRequest(
            stateStore,
            instanceId,
            adid,
            easyAppId,
            consentVersion,
            sessionId,
            dto,
            gppSid
        )

        // Single.create takes syncRequest as its subscribe callback, so the request only starts on
        // subscription; subscribeOn moves that work and the parsing onto io threads.
        Single.create(syncRequest)
            .map<Map<String, Any?>> { response -> ConsentResponseParser(stateStore)(response) }
            .subscribeOn(Schedulers.io())
    }
}
