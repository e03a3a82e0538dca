/*
 * Declares how VendorListStateInfo is built from ConsentVendorData: fresh, updated from an
 * optional earlier state, as a default, or merged with a GdprState.
 */
package consent.vendorlist

import app.consent.GdprState

internal interface VendorListFactory {

    fun createFrom(vendorList: ConsentVendorData): VendorListStateInfo

    fun update(vendorList: ConsentVendorData, state: VendorListStateInfo?): VendorListStateInfo

    fun createDefault(vendorList: ConsentVendorData): VendorListStateInfo

    fun merge(gdprState: GdprState, vendorList: VendorListStateInfo, acceptedVendorList: ConsentVendorData): VendorListStateInfo
}
