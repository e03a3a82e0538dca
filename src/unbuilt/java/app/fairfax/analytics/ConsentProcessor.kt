/*
 * Turns consent events into successive ConsentSnapshot values, one at a time. processEvents
 * applies each event to the previous snapshot, then uses the TCF data to set the source on queued
 * records and decide whether the last record should be sent. It saves the summary to
 * consentRepository only when it changed, publishes the snapshot through stateFlow, and logs.
 * executeEffect performs the send and returns a Delivered, Rejected or Retry event, which becomes
 * the next loop iteration, so one call can chain several sends.
 */
package app.fairfax.analytics

import analytics.module.AnalyticsModule
import client.UserIdProvider
import consent.ConsentRecord
import consent.ConsentResult
import consent.ConsentSource
import app.fairfax.analytics.ConsentStatus
import consent.ConsentSummary
import consent.manager.TcfConsentString
import consent.toApiValue
import errors.ConsentRejectedException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import remote.ConsentApi
import repository.ConsentRepository
import storage.Storage

internal class ConsentProcessor(
    val scope: CoroutineScope,
    val consentRepository: ConsentRepository,
    val sdkInfo: UserIdProvider,
    val keyLoader: () -> ConsentApi,
    val consentState: MutableStateFlow<ConsentSnapshot>,
    val tcfConsentStringFlow: Flow<TcfConsentString>,
    val storage: Storage,
) {
    /**
     * With unlimited capacity, adding an event never waits for the consumer.
     */
    val eventChannel: Channel<ConsentEvent> = Channel(Channel.UNLIMITED)
    /**
     * This is the same MutableStateFlow passed in as consentState, so every write here is seen by
     * holders of that flow.
     */
    val stateFlow: MutableStateFlow<ConsentSnapshot> = consentState
    /**
     * Starts false.
     */
    val started: AtomicBoolean = AtomicBoolean(false)

    /**
     * Returns at once for a null event; otherwise loops until an iteration produces no follow-up
     * event.
     */
    internal suspend fun processEvents(initialEvent: ConsentEvent?) {
        var event: ConsentEvent? = initialEvent
        while (event != null) {
            // Values from before the event; step C compares against them to decide whether to
            // save.
            val before = stateFlow.value
            val lastBefore: String? = before.lastStatus
            val queueBefore: List<ConsentRecord> = before.records
            val syncedBefore: Boolean = before.synced
            // A. Event handling (conflict resolution happens later via TCF)
            var next: ConsentSnapshot = when (val currentEvent = event) {
                is ConsentEvent.StatusChanged -> {
                    val status = currentEvent.status
                    // synced stays true only if it was true and the status is unchanged; GRANTED
                    // to DENIED makes it false.
                    var candidate = before.copy(
                        status = status,
                        synced = syncedBefore && status == before.status
                    )
                    val statusString = status.toStatusString()
                    // A record is queued only for statuses that map to a string and differ from
                    // the last queued one; PENDING maps to null, and a repeated "granted" adds
                    // nothing.
                    if (
                        statusString != null &&
                        statusString != lastBefore
                    ) {
                        // Existing records still without a source get ConsentSource.Default, so
                        // the appended record is the only one left with a null source; with 10
                        // already queued, the oldest is dropped.
                        val adjustedQueue = queueBefore
                            .map { record ->
                                if (record.source == null) {
                                    record.copy(source = ConsentSource.Default)
                                } else {
                                    record
                                }
                            }
                        // The queue keeps at most 10 records
                        candidate = candidate.copy(
                            lastStatus = statusString,
                            records = (adjustedQueue + ConsentRecord(
                                status = statusString,
                                at = currentEvent.at,
                                userId = currentEvent.userId,
                                source = null,
                            )).takeLast(10)
                        )
                    }
                    candidate
                }

                is ConsentEvent.TcfChanged -> {
                    val tcf = currentEvent.tcf
                    // Receiving the same TCF again keeps synced; a different one clears it.
                    before.copy(tcf = tcf, synced = syncedBefore && tcf == before.tcf)
                }

                is ConsentEvent.Invalidated ->
                    before.copy(synced = false)

                is ConsentEvent.Delivered -> {
                    val rec = currentEvent.record
                    val source = rec.source
                    // The result takes the name of a Named source and null for any other source;
                    // the delivered record is removed from the queue by equality.
                    before.copy(
                        result = ConsentResult.Pending((source as? ConsentSource.Named)?.name.takeIf { source != null }),
                        records = queueBefore - rec
                    )
                }

                is ConsentEvent.Retry ->
                    before.copy(synced = true)

                is ConsentEvent.Rejected ->
                    before.copy(
                        synced = true,
                        records = queueBefore - currentEvent.record,
                    )

                is ConsentEvent.Cleared -> {
                    // The last status is forgotten and only records with status "rejected" stay
                    // queued.
                    before.copy(
                        lastStatus = null,
                        result = ConsentResult.Cleared,
                        records = queueBefore.filter { it.status == "rejected" },
                    )
                }
            }

            // B. Conflict resolution as STATE MACHINE (single source of truth is TCF)
            val now = event.at
            // Time and user of the current event, used to stamp a record created at bootstrap.
            val uid = event.userId

            // Without TCF data nothing is classified or sent; the records are written back
            // unchanged.
            val tcf = next.tcf            // might be null until first TCF
            val status = next.status
            val lastStatus = next.lastStatus
            var records = next.records

            var effects: List<ConsentEffect> = emptyList()

            if (tcf != null) {
                // Denied when TCF does not apply, Named or Unknown when it is synced, and null
                // while it applies but is not yet synced, which leaves records unclassified.
                val source: ConsentSource? = when {
                    tcf.isSynced || !tcf.applies -> when {
                        !tcf.applies -> ConsentSource.Denied
                        tcf.value != null -> ConsentSource.Named(tcf.value)
                        else -> ConsentSource.Unknown
                    }

                    else -> null
                }

                if (records.isEmpty()) {
                    // Bootstrapping: only create when lastStatus == current status
                    if (
                        source != null &&
                        lastStatus != null &&
                        lastStatus == status.toStatusString()
                    ) {
                        val res = next.result
                        // Example: with result Pending("x"), Named("x") creates nothing and
                        // Named("y") creates a record; with Pending(null), Denied gives null !=
                        // null, so nothing is created.
                        val shouldCreate = when (res) {
                            ConsentResult.Cleared ->
                                source is ConsentSource.Named

                            is ConsentResult.Pending ->
                                (source as? ConsentSource.Named)?.name != res.name
                        }
                        if (shouldCreate) {
                            records = listOf(
                                ConsentRecord(
                                    status = lastStatus,
                                    at = now,
                                    userId = uid,
                                    source = source
                                )
                            )
                        }
                    }
                } else {
                    // Only the head of the queue is examined.
                    val itemRecord = records.first()
                    val queueRecordSource = itemRecord.source
                    if (queueRecordSource == null) {
                        // first record without classification
                        if (source != null) {
                            // The classified copy is moved to the end, so it becomes the tail
                            // checked for sending; [A(null), B(null)] becomes [B(null),
                            // A(source)].
                            records = records.drop(1) + ConsentRecord(
                                status = itemRecord.status,
                                at = itemRecord.at,
                                userId = itemRecord.userId,
                                source = source
                            )
                        }
                    } else {
                        // if the first one is of the current status -> if source differs, update source
                        if (itemRecord.status == lastStatus && source != null && source != queueRecordSource) {
                            // Same move to the end when the head's status matches the last status
                            // and its source changed.
                            records = records.drop(1) + ConsentRecord(
                                status = itemRecord.status,
                                at = itemRecord.at,
                                userId = itemRecord.userId,
                                source = source
                            )
                        }
                    }
                }

                // Send delivery is only allowed if the "last queue record" (send-source-record) is classified
                val tail = records.lastOrNull()
                // Only a tail record that has a source can be sent.
                if (tail != null && tail.source != null) {
                    // Retry and Rejected set synced to true, so this check stops an immediate
                    // resend in the same chain.
                    if (!next.synced) {
                        // Nothing is sent for the auto-consent region
                        if (status != ConsentStatus.AUTO_CONSENT_REGION) {
                            // At most one effect is produced per iteration.
                            effects = listOf(ConsentEffect.Send(tail))
                        }
                    }
                }
            }

            // Applies the queue changes from step B to the snapshot.
            next = next.copy(records = records)

            // C. Persistence & Logs
            val summaryNew = ConsentSummary(next.lastStatus, next.result, next.records)
            // Built from the values before the event, so an event that changes nothing causes no
            // repository write.
            val summaryOld = ConsentSummary(lastBefore, before.result, queueBefore)

            if (summaryNew != summaryOld) {
                consentRepository.save(summaryNew)
            }
            // Published after saving, so state observers see only snapshots that have already gone
            // to the repository.
            stateFlow.value = next

            if (AnalyticsModule.MODULE.enabled) {
                AnalyticsModule.MODULE.logger.log(
                    Level.INFO,
                    "[FAIRFAX][CONSENT_UPDATE] ${event::class.java.simpleName} -> lastStatus=${
                        summaryNew.lastStatus
                    }, queue=${summaryNew.records}, effects=$effects"
                )
            }

            // D. Sideeffects as commands, at most one follow-up event per iteration
            event = null
            // The first effect that returns an event ends the loop over effects, and that event
            // drives the next iteration.
            for (eff in effects) {
                val out = executeEffect(eff)
                if (out != null) {
                    event = out
                    break
                }
            }
        }
    }

    /**
     * Maps the outcome of a Send to an event. Success gives Delivered, ConsentRejectedException
     * gives Rejected, and any other Throwable gives Retry.
     */
    suspend fun executeEffect(effect: ConsentEffect): ConsentEvent? {
        return when (effect) {
            is ConsentEffect.Send -> {
                try {
                    // keyLoader is called for every send; getOrThrow turns a failed result into an
                    // exception caught below.
                    keyLoader().send(
                        effect.record.status,
                        effect.record.source?.let(ConsentSource::toApiValue),
                        effect.record.at,
                        effect.record.userId
                    ).getOrThrow()
                    if (AnalyticsModule.MODULE.enabled) {
                        AnalyticsModule.MODULE.logger.log(
                            Level.INFO,
                            "[FAIRFAX][CONSENT_UPDATE] ${effect.record.status}: delivered"
                        )
                    }
                    // Stamped with the current time and user; the next iteration removes the
                    // record and may send the new tail.
                    ConsentEvent.Delivered(effect.record, System.currentTimeMillis(), sdkInfo.currentUserId())
                } catch (e: ConsentRejectedException) {
                    if (AnalyticsModule.MODULE.enabled) {
                        AnalyticsModule.MODULE.logger.log(
                            Level.SEVERE,
                            "[FAIRFAX][CONSENT_UPDATE] ${effect.record.status}: rejected by server (${e.message}), dropped from the queue"
                        )
                    }
                    // The next iteration drops the record and marks the state synced.
                    ConsentEvent.Rejected(
                        effect.record,
                        System.currentTimeMillis(),
                        sdkInfo.currentUserId()
                    )
                } catch (e: Throwable) {
                    if (AnalyticsModule.MODULE.enabled) {
                        AnalyticsModule.MODULE.logger.log(
                            Level.INFO,
                            "[FAIRFAX][CONSENT_UPDATE] ${effect.record.status}: not delivered (${e.message}), kept, will retry"
                        )
                    }
                    // The record stays queued; with synced set true, no Send follows, so the chain
                    // ends here.
                    ConsentEvent.Retry(System.currentTimeMillis(), sdkInfo.currentUserId())
                }
            }
        }
    }
}
