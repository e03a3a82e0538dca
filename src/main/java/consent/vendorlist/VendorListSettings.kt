package consent.vendorlist

import prefs.Preference

internal interface VendorListSettings {
    /**
     * Vendor list specification version.
     */
    val consentStatus: Preference<Int>

    /**
     * Vendor list version.
     */
    val vendorListVersion: Preference<Int>

    /**
     * saveVendorList stores the vendor list language here.
     */
    val lastUpdateTime: Preference<String>

    /**
     * Compared with the context hash. A mismatch marks the saved list as outdated.
     */
    val vendorListHash: Preference<String>

    /**
     * Number of vendors in the saved vendor list.
     */
    val vendorCount: Preference<Int>
}
