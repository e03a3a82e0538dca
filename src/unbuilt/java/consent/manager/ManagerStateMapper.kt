/*
 * Returns true when privacy and GDPR states are both UNKNOWN and privacy is accepted, or whenever
 * the gate is closed. The && operators bind before ||.
 */
package consent.manager

import gdpr.GdprState
import privacy.PrivacyState

private class ManagerStateMapper(private val manager: ConsentManager) : (Unit) -> Boolean {
    override fun invoke(state: Unit): Boolean {
        val privacyConsent = manager.privacyConsent
        return privacyConsent.state == PrivacyState.UNKNOWN && privacyConsent.isPrivacyAccepted() && manager.gdprConsent.state == GdprState.UNKNOWN || !manager.gate.isOpen()
    }
}
