/*
 * Passes cached vendor data through unchanged unless it is older than the region source on both
 * counts. When ignoreVersion is false and both the cached specification version and the cached
 * vendor list version are below the server's, it throws. Example: cached 2 and 100 against server
 * 3 and 120 throws, while cached 3 and 100 passes.
 */
package consent.vendorlist

import app.log.ConsentLogs
import java.util.logging.Level

class CachedVendorListValidator(
    private val manager: VendorListRepository,
    private val ignoreVersion: Boolean
) : (ConsentVendorData) -> ConsentVendorData {

    override fun invoke(cachedState: ConsentVendorData): ConsentVendorData {
        val regionSource = manager.regionSource
        val serverVendorListVersion = regionSource.latestVendorListVersion()
        val serverGppSection = regionSource.specificationVersion.get().toInt()

        if (!ignoreVersion &&
            cachedState.specificationVersion < serverGppSection &&
            cachedState.vendorListVersion < serverVendorListVersion
        ) {
            val log = ConsentLogs.logger
            if (log.isEnabled) {
                log.delegate.log(
                    Level.WARNING,
                    "[VendorList] error on loadCachedVendorList: incompatible versions"
                )
            }
            throw Exception("[VendorList] couldn't load vendor list, loaded version < server")
        }

        return cachedState
    }
}
