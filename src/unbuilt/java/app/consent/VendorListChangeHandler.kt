/*
 * Reconciles stored consent with a newly delivered vendor list. With no stored vendor-list state,
 * it keeps the previous GdprState and creates accepted or rejected state info only when that state
 * is ACCEPTED or REJECTED. With stored state, it picks a new GdprState from the stored info and
 * migrates that info to the new response. The transition is logged at CONFIG, and applyState runs
 * only if state info was produced.
 */
package app.consent

import consentlog.ConsentLog
import java.util.logging.Level
import util.Some
import consent.vendorlist.ConsentVendorData
import consent.vendorlist.VendorListState

class VendorListChangeHandler(val manager: GdprConsentManager) : (Some<ConsentVendorData>) -> Unit {
    override fun invoke(p1: Some<ConsentVendorData>) {
        val vendorListResponse: ConsentVendorData = p1.value
        val currentState = manager.vendorListStateInfoHelper
        val controller = manager.controller
        val previousState = controller.getState()
        val existingVendorListStateInfo: VendorListState? = controller.vendorListState()

        val newState: GdprState
        val newVendorListStateInfo: VendorListState?
        if (existingVendorListStateInfo == null) {
            when (previousState) {
                GdprState.ACCEPTED -> {
                    newState = previousState
                    newVendorListStateInfo = currentState.createAccepted(vendorListResponse)
                }

                GdprState.REJECTED -> {
                    newState = previousState
                    newVendorListStateInfo = currentState.createRejected(vendorListResponse)
                }

                // UNKNOWN and PARTIAL produce no state info, so nothing is applied for them below.
                GdprState.UNKNOWN,
                GdprState.PARTIAL,
                -> {
                    newState = previousState
                    newVendorListStateInfo = null
                }
            }
        } else {
            // Mode 3 keeps the previous state as it is; with any other mode, ACCEPTED drops to
            // PARTIAL.
            val hasChanges = existingVendorListStateInfo.mode == 3
            newState = when {
                hasChanges -> previousState
                previousState == GdprState.ACCEPTED -> GdprState.PARTIAL
                else -> {
                    // For the remaining states, REJECTED results only when both consents and
                    // legitimate interests are empty, and any other case yields PARTIAL. For
                    // example, UNKNOWN with both bit fields empty becomes REJECTED, while REJECTED
                    // with one consent bit set becomes PARTIAL.
                    val consents = existingVendorListStateInfo.consents
                    if (consents.isEmpty()) {
                        val legitimateInterests = existingVendorListStateInfo.legitimateInterests
                        if (legitimateInterests.isEmpty()) {
                            GdprState.REJECTED
                        } else {
                            // Scans for the first set bit; the result is partial either way.
                            val length = legitimateInterests.length
                            var i = 0
                            while (i < length && !legitimateInterests.get(i)) i++
                            GdprState.PARTIAL
                        }
                    } else {
                        val length = consents.length
                        var i = 0
                        while (i < length && !consents.get(i)) i++
                        GdprState.PARTIAL
                    }
                }
            }

            // migrate runs in this branch even when the state stays the same, so stored info is
            // always carried over to the new response here.
            newVendorListStateInfo = currentState.migrate(
                newState,
                existingVendorListStateInfo,
                vendorListResponse,
            )
        }

        val log = ConsentLog.log
        val level = Level.CONFIG
        if (log.enabled) {
            // The log reports whether stored info existed before this change, not whether new info
            // was produced.
            val hasVendorListStateInfo = existingVendorListStateInfo != null
            log.logger.log(
                level,
                "[ConsentMigrate] VendorList change detected, state=" + previousState +
                    " -> newState=" + newState +
                    ", has vendorListStateInfo=" + hasVendorListStateInfo,
            )
        }

        // Null arises for UNKNOWN or PARTIAL without stored info, or if migrate returns null, and
        // the controller is then left untouched. Unlike the accept and reject handlers, no consent
        // update is passed.
        if (newVendorListStateInfo != null) {
            controller.applyState(
                state = newState,
                vendorListResponse = vendorListResponse,
                vendorListStateInfo = newVendorListStateInfo,
            )
        }
    }
}
