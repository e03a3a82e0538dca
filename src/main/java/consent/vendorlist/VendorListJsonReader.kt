package consent.vendorlist

import java.io.File
import java.util.concurrent.Callable

/** Reads the saved vendor list, `vendor_list.json` in the app's files directory; none fails. */
internal class VendorListJsonReader(private val provider: VendorListProviderImpl) : Callable<String> {

    override fun call(): String = File(provider.context.filesDir, "vendor_list.json").readText()
}
