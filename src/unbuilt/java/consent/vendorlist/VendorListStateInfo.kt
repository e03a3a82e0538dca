package consent.vendorlist

import core.IdSet

/**
 * disclosedVendors may be null, unlike the other ID sets.
 */
internal data class VendorListStateInfo(
    /**The current specification version.*/
    val specificationVersion: Int,

    /**Current vendor list version.*/
    val version: Int,

    val purposes: IdSet,
    val legIntPurposes: IdSet,
    val vendors: IdSet,
    val disclosedVendors: IdSet?,
    val legIntVendors: IdSet
)
