/*
 * Kind 0 converts an AnimationVector2D, and kind 1 maps an ImeAction through
 * LegacyTextInputMethodRequest.b. Any other kind returns a new ConsentVendorData with every
 * metadata field copied and the vendor list pruned.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.ui.text.input.ImeAction
import consent.vendorlist.ConsentPurposeIds
import consent.vendorlist.ConsentVendorData

public class SwitchingMapper1(
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * A vendor is dropped in any of three cases. The first is when its purposes, legIntPurposes,
     * features and specialFeatures are all empty. The second is when its restriction is non-null.
     * The third is when any purpose or legIntPurpose id is absent from the matching
     * ConsentPurposeIds set. For example, a vendor with purpose ids 1 and 99 is dropped if 99 is
     * missing from ConsentPurposeIds.purposes. A vendor with only features and no restriction is
     * kept.
     */
    override fun invoke(p1: Any?): Any? = when (this.kind) {
        0 -> VectorConvertersKt.h(p1 as AnimationVector2D)
        1 -> LegacyTextInputMethodRequest.b(p1 as ImeAction)
        else -> (p1 as ConsentVendorData).let { data ->
            ConsentVendorData(
                vendorListVersion = data.vendorListVersion,
                tcfPolicyVersion = data.tcfPolicyVersion,
                language = data.language,
                purposes = data.purposes,
                specialPurposes = data.specialPurposes,
                features = data.features,
                specialFeatures = data.specialFeatures,
                vendors = data.vendors.filterNot { vendorEntry ->
                    vendorEntry.purposes
                        .isEmpty() && vendorEntry.legIntPurposes.isEmpty() && vendorEntry.features
                        .isEmpty() && vendorEntry.specialFeatures.isEmpty() || vendorEntry.restriction != null || vendorEntry.purposes
                        .isNotEmpty() && vendorEntry.purposes.any { purposeData -> !ConsentPurposeIds.purposes.contains(purposeData.id) } || vendorEntry.legIntPurposes
                        .isNotEmpty() && vendorEntry.legIntPurposes
                        .any { purposeData -> !ConsentPurposeIds.legIntPurposes.contains(purposeData.id) }
                },
            )
        }
    }
}
