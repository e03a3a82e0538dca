package consent.vendorlist

import app.dto.VendorListDto

class VendorListParser(private val manager: VendorListRepository) :
    (Pair<String, String>) -> Pair<String, ConsentVendorData> {
    /**
     * The first element is the region and the second is the raw JSON. The JSON is returned
     * unchanged next to the parsed data.
     */
    override fun invoke(
        pair: Pair<String, String>
    ): Pair<String, ConsentVendorData> = with(manager) {
        val (region, json) = pair
        val vendorData = stateHolder.toVendorListData(
            region,
            gson.fromJson(json, VendorListDto::class.java)
        )
        json to vendorData
    }
}
