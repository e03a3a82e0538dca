/*
 * Sends one sync request for a SyncRequestDto. It logs, clears the needsSync flag, and combines a
 * value from the session's flow with one from its collector. It then maps them together with the
 * DTO into the request through SyncRequestOperator and SyncRequestMapper. It subscribes with
 * SyncResponseHandler and SyncFailureHandler, both bound to the same controller, and returns a
 * wrapper around the resulting disposable.
 */
package app.consent.sync

import app.consent.ConsentLogs
import app.consent.request.SyncRequestDto
import app.session.SyncSession
import java.util.logging.Level

class SyncRequestPipeline(private val manager: SyncController, private val scope: SyncSession) : (Any?) -> Any? {
    override operator fun invoke(input: Any?): Any? {
        val requestDto = input as SyncRequestDto
        val log = ConsentLogs.log
        if (log.enabled) {
            log.logger.log(Level.INFO, "[Sync] send sync request")
        }
        // The flag is cleared before sending because SyncFailureHandler sets it back to true on
        // error, so a failed request leaves the sync pending.
        manager.settings.needsSync().set(false)
        val session = scope
        // Neither session value is read here directly; each is read inside a lambda passed to
        // na0.x_2.a.
        val syncStateRef = na0.x_2.a { ja0.k.l(session.flow) }
        val syncActionRef = na0.x_2.a { session.collector.invoke() }
        // Both session values are zipped before the request is built.
        val mergeResult = v80.k(
            arrayOf<i80.p<*>>(syncStateRef, syncActionRef),
            o80.a_2.a_3(BiFunctionAdapter(androidx.compose.ui.text.a_2(session, 1)))
        )

        val syncRequest = v80.e_2(mergeResult, SyncRequestOperator(SyncRequestMapper(manager, requestDto)))
        val observable = if ((syncRequest as Any) is p80.a_2) (syncRequest as p80.a_2).a() else s80.c_2(syncRequest)
        val disposable = s80.f(s80.f(observable, SyncResponseHandler(manager)::invoke, o80.a_2.d), o80.a_2.d, SyncFailureHandler(manager)::invoke)
        return s80.e_2(disposable)
    }
}
