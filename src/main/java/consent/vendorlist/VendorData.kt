package consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * Vendor info.
 *
 * @property id: Vendor id.
 * @property name: Name of vendor.
 * @property purposes: Purposes which vendor claims consent for.
 * @property specialPurposes: Special purposes of the vendor.
 * @property features: Features of the vendor.
 * @property legIntPurposes: Purposes which vendor claims "legitimate interest" for.
 * @property flexiblePurposes: Flexible purposes of the vendor.
 * @property dataCategories: Data categories of the vendor.
 * @property storageRetention: Storage retention of the vendor.
 * @property policyUrl: Url for vendor policy.
 * @property legIntClaimUrl: Url for vendor's claim of legitimate interest.
 * @property deletedTimestamp: Timestamp of vendor deletion.
 */
public data class VendorData(
    public val id: Int,
    public val name: String,
    public val purposes: ArrayList<PurposeData>,
    public val specialPurposes: ArrayList<PurposeData>,
    public val features: ArrayList<PurposeData>,
    public val legIntPurposes: ArrayList<PurposeData>,
    public val flexiblePurposes: ArrayList<PurposeData>,
    public val dataCategories: ArrayList<PurposeData>,
    public val storageRetention: Long?,
    public val policyUrl: String,
    public val legIntClaimUrl: String,
    public val deletedTimestamp: Long?,
)
