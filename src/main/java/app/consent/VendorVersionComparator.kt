/*
 * Returns true only when the two integer versions passed in are equal.
 */
package app.consent

class VendorVersionComparator : Function2<Int, Int, Boolean> {
    override fun invoke(vendorListVersion: Int, vendorListStateInfoVersion: Int): Boolean =
        vendorListVersion == vendorListStateInfoVersion
}
