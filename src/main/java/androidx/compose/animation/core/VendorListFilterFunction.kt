package androidx.compose.animation.core

import consent.vendorlist.VendorIds
import consent.vendorlist.VendorListData

public class VendorListFilterFunction(private val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    when (kind) {
      0 -> throw UnsupportedOperationException("kind 0 has no caller in this build")
      else -> return invoke(p0 as VendorListData)
    }
  }

  // Drops deleted or empty vendors and vendors referring to ids outside the known sets.
  private fun invoke(it: VendorListData): VendorListData {
    // filter keeps the surviving vendors in their original order.
    val vendors =
            it.vendors
                .filter { vendor ->
                    val purposes = vendor.purposes
                    val legIntPurposes = vendor.legIntPurposes
                    vendor.deletedTimestamp == null && (purposes.isNotEmpty()
                            || legIntPurposes.isNotEmpty() || vendor.specialPurposes.isNotEmpty() || vendor.features.isNotEmpty())
                            && purposes.all {
                        VendorIds.allPurposeIds.contains(it.id)
                    } && legIntPurposes.all {
                        VendorIds.legIntPurposeIds.contains(it.id)
                    }
                }
    // Only the vendor list is replaced; every other field is carried over from the input.
    return VendorListData(
        it.specificationVersion,
        it.version,
        it.language,
        it.purposes,
        it.specialPurposes,
        it.features,
        it.stacks,
        vendors,
    )
  }
}
