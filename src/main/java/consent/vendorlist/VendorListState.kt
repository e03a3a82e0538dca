package consent.vendorlist

import bits.ConsentBits

/**
 * The consent bits given for one vendor list: purposes and vendors, by consent and by legitimate
 * interest, and the vendors shown to the player.
 */
data class VendorListState(
    val vendorListVersion: Int,
    val cmpId: Int,
    val purposes: ConsentBits,
    val legIntPurposes: ConsentBits,
    val vendors: ConsentBits,
    val disclosedVendors: ConsentBits,
    val legIntVendors: ConsentBits,
)
