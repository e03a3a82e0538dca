/*
 * Declares the consent manager contract over GdprState: policy and vendor loader access, a flow of
 * state and ConsentUpdateInfo pairs, fetching, version lookup and reset. setConsentState needs
 * only a state, with list, state info and options defaulting to null.
 */
package app.consent

import consentbase.BaseConsentManager
import consentrequest.ConsentRequest
import gdpr.GdprConsentOptions
import gdpr.GdprConsentPolicy
import vendorlist.VendorList
import vendorlist.VendorListLoader
import vendorlist.VendorListStateInfo

public interface ConsentManager : BaseConsentManager<GdprState> {
    public fun getConsentPolicy(): GdprConsentPolicy

    public fun getVendorPolicy(): VendorListLoader

    public val consentFlow: f10.m<Pair<GdprState, ConsentUpdateInfo>>

    public fun fetchConsent(location: ConsentRequest): Any?

    public fun setConsentState(
        consentPolicyAccepted: GdprState,
        allAllowedVendor: VendorList? = null,
        vendorPolicy: VendorListStateInfo? = null,
        enabled: GdprConsentOptions? = null
    )

    public fun getVendorVersion(): Int

    public fun reset()
}
