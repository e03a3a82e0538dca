package consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * Provides access to basic ids.
 */
@Suppress("SpellCheckingInspection")
public object VendorIds {

    @JvmField
    public val allPurposeIds: Set<Int> = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)

    @JvmField
    public val allFeatureIds: Set<Int> = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)

    /**
     * The purposes a vendor may claim by legitimate interest.
     */
    @JvmField
    public val legIntPurposeIds: Set<Int> = setOf(2, 7, 8, 9, 10, 11)

    @JvmField
    public val basicPurposeIds: Set<Int> = setOf(1, 2, 3)

    /**
     * Holds the same ids as basicPurposeIds but is a separate set.
     */
    @JvmField
    public val specialPurposeIds: Set<Int> = setOf(1, 2, 3)

    /**
     * @return vendor ids which does not list any purpose and have one or more special purposes from [basicPurposeIds]
     */
    @JvmStatic
    public fun getVendorIdsWithSpecialPurposeOnly(vendorList: List<VendorData>): LinkedHashSet<Int> {
        // LinkedHashSet keeps the vendors' input order and drops repeated ids.
        return vendorList
            .filter {
                val purposes = it.purposes
                val specialPurposes = it.specialPurposes
                // For example, no purposes and special purposes [2] is included, while [4] is not.
                purposes.isEmpty() && specialPurposes.isNotEmpty() && specialPurposes.any { basicPurposeIds.contains(it.id) }
            }
            .mapTo(LinkedHashSet()) { it.id }
    }

    /**
     * @return vendor ids which list any purpose or have one or more special purposes from [basicPurposeIds]
     */
    @JvmStatic
    public fun getVendorIdsWithSpecialPurposes(vendorList: List<VendorData>): LinkedHashSet<Int> {
        return vendorList
            .filter {
                val purposes = it.purposes
                val specialPurposes = it.specialPurposes
                // Any listed purpose is enough; otherwise a special purpose id from
                // basicPurposeIds is needed. For example, no purposes and special [5] is excluded.
                purposes.isNotEmpty() || (specialPurposes.isNotEmpty() && specialPurposes.any { basicPurposeIds.contains(it.id) })
            }
            .mapTo(LinkedHashSet()) { it.id }
    }

    @JvmStatic
    public fun getVendorIdsWithLegIntPurposes(vendorList: List<VendorData>): LinkedHashSet<Int> {
        return vendorList
            .filter { it.legIntPurposes.isNotEmpty() }
            .mapTo(LinkedHashSet()) { it.id }
    }

    @JvmStatic
    public fun maxPurposeId(purposes: List<PurposeData>): Int {
        // An empty list yields 0 rather than null.
        return purposes.maxByOrNull { it.id }?.id ?: 0
    }

    @JvmStatic
    public fun maxVendorId(vendors: List<VendorData>): Int {
        // An empty list yields 0 rather than null.
        return vendors.maxByOrNull { it.id }?.id ?: 0
    }
}
