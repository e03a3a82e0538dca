package consentstate

import adsbool.AdsBoolPartnerState
import consent.vendorlist.VendorListState

/** The GDPR consent at one time: the vendor list's bits and the ads partners. */
data class ConsentSnapshot(
    val vendorListState: VendorListState,
    val adsBoolPartnerState: AdsBoolPartnerState,
)
