package consent.vendorlist

import app.common.readString
import app.log.ConsentLogs
import java.io.IOException
import java.util.concurrent.Callable
import java.util.logging.Level

class EmbeddedVendorListLoader(
    private val manager: VendorListRepository
) : Callable<String> {

    @Throws(IOException::class)
    override fun call(): String = with(manager) {
        // A missing or non-numeric count asset is only logged, and the vendor list is still
        // loaded. A count of zero or less is not published.
        runCatching {
            val vendors = readString(context.assets.open("embedded_vendor_list_count")).toInt()
            if (vendors > 0) {
                val log = ConsentLogs.logger
                if (log.isEnabled) {
                    log.delegate.log(Level.FINE, "[VendorList] vendors count loaded: $vendors")
                }
                vendorListSubject.onNext(vendors)
            }
        }.onFailure {
            val log = ConsentLogs.logger
            if (log.isEnabled) {
                log.delegate.log(Level.SEVERE, "[VendorList] failed to read embedded vendors count", it)
            }
        }

        val log = ConsentLogs.logger
        if (log.isEnabled) {
            log.delegate.log(Level.FINE, "[VendorList] Loading stored vendor list from assets")
        }

        // Failure to open or read this asset propagates to the caller.
        readString(context.assets.open("embedded_vendor_list.json"))
    }
}
