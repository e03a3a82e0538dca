/*
 * Describes persisted consent data on top of BaseConsentSettings over GdprState: stored values for
 * vendor, purpose, publisher, special feature and restriction data, a policy version with its
 * tcString, additional consent text and disclosed vendors as a BitField. Paired setters write
 * consents and legitimate interests in one call, while putValues writes several keys from a map at
 * once.
 */
package app.consent

import bitfield.BitField
import consentbase.BaseConsentSettings
import rxoption.StoredValue

interface ConsentStore : BaseConsentSettings<GdprState> {
    val vendorConsents: StoredValue

    val vendorLegitimateInterests: StoredValue

    val purposeConsents: StoredValue

    val purposeLegitimateInterests: StoredValue

    val specialFeatureOptIns: StoredValue

    val policyVersion: Int

    val tcString: String

    val publisherConsents: StoredValue

    val publisherLegitimateInterests: StoredValue

    fun setVendorConsents(consents: String, legitimateInterests: String)

    fun setPolicy(version: Int, tcString: String)

    fun getDisclosedVendors(): BitField?

    fun findIntValue(key: String): Int?

    val additionalConsent: String

    fun putValues(values: Map<String, Any>)

    /**
     * Accepts null, matching the nullable result of getDisclosedVendors.
     */
    fun setDisclosedVendors(vendors: BitField?)

    fun setPurposeConsents(consents: String, legitimateInterests: String)

    val publisherCustomPurposeConsents: StoredValue

    val publisherCustomPurposeLegitimateInterests: StoredValue

    val publisherRestrictions: StoredValue

    fun clear()

    fun setAllowedVendorIds(ids: List<String>?)
}
