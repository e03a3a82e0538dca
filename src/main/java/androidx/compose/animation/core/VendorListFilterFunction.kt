/*
 * Filters a vendor list: a vendor stays only if it has no deleted timestamp, lists at least one
 * purpose, legitimate-interest purpose, special purpose or feature, and every purpose and
 * legitimate-interest purpose id is in the matching VendorIds set. A new VendorListData is
 * returned with every other field copied across and only the vendor list replaced.
 */
package androidx.compose.animation.core

import consent.vendorlist.VendorIds
import consent.vendorlist.VendorListData

public class VendorListFilterFunction(private val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> throw UnsupportedOperationException("kind 0 has no caller in this build")
      else -> return invoke(value as VendorListData)
    }
  }

  // Drops deleted or empty vendors and vendors referring to ids outside the known sets.
  private fun invoke(vendorList: VendorListData): VendorListData {
    val vendors =
            vendorList.vendors
                .filter { vendor ->
                    val purposes = vendor.purposes
                    val legIntPurposes = vendor.legIntPurposes
                    // Example: a vendor with no deleted timestamp, no purposes and one feature is
                    // kept, since all on an empty list is true.
                    vendor.deletedTimestamp == null && (purposes.isNotEmpty()
                            || legIntPurposes.isNotEmpty() || vendor.specialPurposes.isNotEmpty() || vendor.features.isNotEmpty())
                            && purposes.all {
                        VendorIds.allPurposeIds.contains(it.id)
                    } && legIntPurposes.all {
                        VendorIds.legIntPurposeIds.contains(it.id)
                    }
                }
    return VendorListData(
        vendorList.specificationVersion,
        vendorList.version,
        vendorList.language,
        vendorList.purposes,
        vendorList.specialPurposes,
        vendorList.features,
        vendorList.stacks,
        vendors,
    )
  }
}
