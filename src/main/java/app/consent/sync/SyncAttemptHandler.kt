/*
 * Turns one sync attempt into a Completable. It fetches the installation id and ad id, builds and
 * sends the request through SyncRequestMapper, and hands the parsed response to
 * SyncResponseHandler. A failure at any stage marks the state machine as failed.
 */
package app.consent.sync

import identity.Identifier
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.logging.Level
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle
import log.ConsentLog.logger as SyncLog

internal class SyncAttemptHandler(
    private val owner: SyncManagerImpl,
    private val config: Identifier
) : (SyncAttempt) -> Completable {
    override fun invoke(attempt: SyncAttempt): Completable {
        val request = attempt.result
        if (SyncLog.isEnabled) {
            SyncLog.logger.log(Level.INFO, "[Sync] send sync request [generation=${attempt.generation}]")
        }
        // This runs when invoke is called, not on subscription, so the state becomes dispatched
        // even before the Completable is subscribed.
        owner.stateMachine.dispatch(SyncState.SyncDispatched)

        // Each rxSingle runs its coroutine on subscription; if the flow completes without a value,
        // first() throws and the sync fails.
        val instanceId = rxSingle { config.installationIdFlow.first() }
        val adid = rxSingle { config.getAdId() }
        val zipper = InstanceAdidPair(config)

        // zip waits for both ids. Errors from the ids, the request or the response handler reach
        // doOnError, then still propagate to the Completable's subscriber.
        return Single.zip(
            instanceId,
            adid,
            BiFunction<String, String, Triple<String, String, String>> { id, advertisingId -> zipper(id, advertisingId) }
        )
            .flatMap(SyncRequestMapper(owner, request)::invoke)
            .toMaybe()
            .doOnSuccess(SyncResponseHandler(owner, attempt)::invoke)
            .doOnError { owner.stateMachine.dispatch(SyncState.SyncFailed) }
            .ignoreElement()
    }
}
