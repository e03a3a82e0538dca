package consent.vendorlist

import log.ConsentLog
import java.util.logging.Level

/**
 * Checks versions of vendor list and its specification.
 * Throws an exception if both loaded versions are lower than the ones from consent settings, unless [strict] is set.
 */
internal class VersionCheckFunction(
    private val provider: VendorListProviderImpl,
    private val strict: Boolean,
) : (VendorListData) -> VendorListData {

    override fun invoke(data: VendorListData): VendorListData {
        val consentSettings = provider.consentConfig
        val versionFromRemote = consentSettings.latestVendorListVersion()
        val specificationVersionFromRemote = consentSettings.vendorListSpecificationVersion.get()
        // The list is rejected only when both its specification version and its version are below
        // the consent settings; one lower value alone passes.
        if (!strict && data.specificationVersion < specificationVersionFromRemote && data.version < versionFromRemote) {
            val log = ConsentLog.logger
            val level = Level.WARNING
            if (log.isEnabled) {
                log.logger.log(level, "[VendorList] error on loadCachedVendorList: incompatible versions")
            }
            // Throwing, rather than returning, stops the data from moving on.
            throw Exception("[VendorList] couldn't load vendor list, loaded version < server")
        }
        // On success the same instance is passed through unchanged.
        return data
    }
}
