/*
 * Declares a consent store keyed on GdprState. It exposes preferences for purpose and vendor
 * consents, legitimate interests, publisher restrictions, the TC string and CMP metadata. It also
 * offers operations to clear the store, look up vendors and write single or bulk values.
 */
package app.consent

import bits.BitField
import state.ConsentStorage
import util.Preference

interface ConsentGateway : ConsentStorage<GdprState> {

    /**
     * Disclosed vendors are held as a bit field, and null may be both read and written.
     */
    fun getDisclosedVendors(): BitField?

    fun setDisclosedVendors(vendors: BitField?)

    val vendorLegitimateInterests: Preference

    val purposeLegitimateInterests: Preference

    val publisherRestrictions: Preference

    val additionalConsent: String

    val vendorConsents: Preference

    val tcString: Preference

    val cmpSdkId: Preference

    val gdprApplies: Preference

    val cmpSdkVersion: Preference

    val policyVersion: Preference

    val publisherCountryCode: String

    val purposeConsents: Preference

    val updatedPartnerVersion: Int

    fun clear()

    fun findVendor(vendorId: String): Int?

    fun setVendorAttribute(VendorId: Int, attr: String)

    fun setValues(value: List<String>?)

    fun putExtra(key: String, value: String)

    fun putAll(values: Map<String, Any>)

    fun putString(key: String, withTx: String)
}
