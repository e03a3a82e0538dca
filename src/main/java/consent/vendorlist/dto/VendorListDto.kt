package consent.vendorlist.dto

/**
 * The vendor list as the consent server and the embedded asset give it: the global vendor list's
 * shape, each entry keyed by its id. Any field may be missing.
 */
class VendorListDto(
    val gvlSpecificationVersion: Int?,
    val vendorListVersion: Int?,
    val purposes: Map<String, PurposeDto>?,
    val specialPurposes: Map<String, PurposeDto>?,
    val features: Map<String, PurposeDto>?,
    val dataCategories: Map<String, PurposeDto>?,
    val stacks: Map<String, StackDto>?,
    val vendors: Map<String, VendorDto>?,
)

/** A purpose, special purpose, feature or data category. */
class PurposeDto(val id: Int?, val name: String?, val description: String?)

/** A stack: several purposes under one name. */
class StackDto(val id: Int?, val name: String?, val description: String?, val purposes: List<Int>?)

/** A vendor; purposes and the rest are ids into the list's maps. */
class VendorDto(
    val id: Int?,
    val name: String?,
    val purposes: List<Int>?,
    val legIntPurposes: List<Int>?,
    val flexiblePurposes: List<Int>?,
    val specialPurposes: List<Int>?,
    val features: List<Int>?,
    val dataDeclaration: List<Int>?,
    val cookieMaxAgeSeconds: Long?,
    val urls: List<VendorUrlDto>?,
    /** ISO 8601 time ("2024-01-31T00:00:00Z") the vendor was deleted; null while it is listed. */
    val deletedDate: String?,
)

/** A vendor's privacy policy and legitimate-interest claim, in one language. */
class VendorUrlDto(val langId: String?, val privacy: String?, val legIntClaim: String?)
