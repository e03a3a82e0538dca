/*
 * Builds a TcfConsentString snapshot from the manager's GDPR consent and the user store's sync
 * state. The Unit input is ignored, so each call reads the current values.
 */
package consent.manager

import sync.SyncState

private class ConsentStateMapper(private val manager: ConsentManager) : (Unit) -> TcfConsentString {
    override fun invoke(
        state: Unit
    ): TcfConsentString {
        val applies: Boolean = manager.gdprConsent.isApplicable()
        // The value is null when GDPR does not apply or the stored string is empty.
        val value: String? = manager.gdprConsent.consentString().takeIf { applies && it.isNotEmpty() }
        val syncState: SyncState = manager.userStore.state.value
        val isSynced: Boolean = syncState.current == syncState.synced && !syncState.isSyncing
        return TcfConsentString(
            applies = applies,
            value = value,
            isSynced
        )
    }
}
