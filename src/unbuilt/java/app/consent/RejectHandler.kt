/*
 * Handles a retrieved vendor list by moving the controller to REJECTED. It logs at FINE, derives
 * reject-all vendor-list state info, and builds partner consent info from the registry's partner
 * list with false. It then applies the new state, response, state info and consent info through
 * applyState.
 */
package app.consent

import consentlog.ConsentLog
import java.util.logging.Level
import consent.vendorlist.ConsentVendorData

class RejectHandler(val manager: DefaultConsentController) : (ConsentVendorData?) -> Unit {
    override fun invoke(response: ConsentVendorData?) {
        val log = ConsentLog.log
        val level = Level.FINE
        if (log.enabled) {
            log.logger.log(level, "[GdprConsentManager] vendor list retrieved, creating reject info")
        }
        val previousState = manager
        val newState = GdprState.REJECTED
        val existingStateInfo = previousState.vendorListStateHelper
        // Unlike the accept-all path, the currently stored vendor-list state is passed in as well;
        // a null response throws NullPointerException before anything is applied.
        val vendorListStateInfo = existingStateInfo.createRejectAll(response!!, previousState.vendorListState())
        val consentInfoProducer = previousState.partnerConsentFactory
        val vendorList = previousState.partnerRegistry.boolPartnerList
        val consentInfo = consentInfoProducer.fromPartners(vendorList, false)
        previousState.applyState(newState, response, vendorListStateInfo, consentInfo)
    }
}
