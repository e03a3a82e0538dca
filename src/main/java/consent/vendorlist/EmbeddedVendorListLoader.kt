/*
 * Reads the embedded vendor list JSON from the app's assets and returns it as the result of
 * call(). Before that, it tries to read a vendor count asset; when the count parses to a positive
 * number, it completes manager's vendorListState with it. A missing, unparsable or non-positive
 * count is only logged or ignored, and the JSON is still read. A failure to open the JSON asset
 * propagates out of call().
 */
package consent.vendorlist

import app.common.readString
import log.ConsentLog
import java.io.IOException
import java.util.concurrent.Callable
import java.util.logging.Level

internal class EmbeddedVendorListLoader(
    private val manager: VendorListProviderImpl
) : Callable<String> {

    @Throws(IOException::class)
    override fun call(): String = with(manager) {
        runCatching {
            val vendors = readString(context.assets.open("embedded_vendor_list_count")).toInt()
            if (vendors > 0) {
                val log = ConsentLog.logger
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "[VendorList] vendors count loaded: $vendors")
                }
                vendorListState.complete(vendors)
            }
        }.onFailure {
            val log = ConsentLog.logger
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "[VendorList] failed to read embedded vendors count", it)
            }
        }

        val log = ConsentLog.logger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[VendorList] Loading stored vendor list from assets")
        }

        readString(context.assets.open("embedded_vendor_list.json"))
    }
}
