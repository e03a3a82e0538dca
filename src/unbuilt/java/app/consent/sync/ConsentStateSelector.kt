/*
 * Ignores its Unit input and returns the ePrivacy state currently held by the controller's
 * consentFlow, cast to PrivacyState.
 */
package app.consent.sync

import privacy.PrivacyState

class ConsentStateSelector(val syncController: SyncController) : (Unit) -> PrivacyState {
    override fun invoke(t: Unit): PrivacyState {
        return syncController.consentFlow.ePrivacyConsent.state as PrivacyState
    }
}
