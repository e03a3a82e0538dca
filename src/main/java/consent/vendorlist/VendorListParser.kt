/*
 * Deserializes the JSON half of a (region, json) pair into VendorListDto with manager's gson and
 * converts it for that region. It returns the raw JSON paired with the converted data.
 */
package consent.vendorlist

import consent.vendorlist.dto.VendorListDto

internal class VendorListParser(private val manager: VendorListProviderImpl) :
    (Pair<String, String>) -> Pair<String, VendorListData> {
    override fun invoke(
        pair: Pair<String, String>
    ): Pair<String, VendorListData> = with(manager) {
        val (region, json) = pair
        val vendorData = vendorListParser.toVendorListData(
            region,
            gson.fromJson(json, VendorListDto::class.java)
        )
        json to vendorData
    }
}
