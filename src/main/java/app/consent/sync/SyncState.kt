/*
 * Events dispatched to the sync state machine; SyncSkipped and SyncApplied carry an attempt
 * generation.
 */
package app.consent.sync

internal sealed interface SyncState {
    data object PostForceReceived : SyncState
    data object SyncRequested : SyncState
    data class SyncSkipped(val generation: Long) : SyncState
    data object SyncDispatched : SyncState
    data object SyncFailed : SyncState
    data class SyncApplied(val generation: Long) : SyncState
}
