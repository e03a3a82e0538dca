/*
 * Handles a retrieved vendor list by moving the controller to ACCEPTED. It logs at FINE, builds
 * accepted vendor-list state info from the response, and builds partner consent through acceptAll
 * over the registry's partner list. It then hands all three to the controller's applyState.
 */
package app.consent

import consentlog.ConsentLog
import java.util.logging.Level
import consent.vendorlist.ConsentVendorData

class AcceptAllHandler(val manager: DefaultConsentController) : (ConsentVendorData?) -> Unit {
    override fun invoke(response: ConsentVendorData?) {
        val log = ConsentLog.log
        val level = Level.FINE
        if (log.enabled) {
            log.logger.log(level, "[GdprConsentManager] vendor list retrieved, creating acceptAll info")
        }
        val accepted = GdprState.ACCEPTED

        val previousState = manager
        val stateHelper = previousState.vendorListStateHelper
        // A null response throws NullPointerException here, before any state is applied.
        val vendorListStateInfo = stateHelper.createAccepted(response!!)
        val disclosedPartnerInfo =
            previousState.partnerConsentFactory.acceptAll(previousState.partnerRegistry.boolPartnerList)
        previousState.applyState(
            state = accepted,
            vendorListResponse = response,
            vendorListStateInfo = vendorListStateInfo,
            consentUpdate = disclosedPartnerInfo,
        )
    }
}
