package consent.vendorlist

/**
 * Passes only versions other than -1.
 */
internal val isVendorListVersionInvalid = { version: Int ->
    version != -1
}
