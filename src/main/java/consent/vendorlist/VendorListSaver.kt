package consent.vendorlist

import io.reactivex.functions.Consumer
import log.ConsentLog

/**
 * Saves the fetched list (json and data) as the one for the device's [language], then ends the
 * refresh for those waiting on it.
 */
internal class VendorListSaver(
    private val provider: VendorListProviderImpl,
    private val language: String
) : Consumer<Pair<String, VendorListData>> {

    override fun accept(result: Pair<String, VendorListData>) {
        val (json, vendorList) = result
        provider.saveVendorList(vendorList, language, json)
        provider.cache.complete()
        ConsentLog.config("[VendorList] saved: version ${vendorList.version}, ${vendorList.language}, ${vendorList.vendors.size} vendors")
    }
}
