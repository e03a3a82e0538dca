/*
 * Loads the consent dialog's data into MelraNoViewModel. Within one overall timeout it fetches the
 * vendor list and the vendors with their params, then fetches the partner list and builds consent
 * items on the main dispatcher. It stores those items in the view model, waits briefly, clears the
 * processing flag, enables the view and publishes the items. Any throwable along the way, a
 * timeout included, is logged when logging is on and becomes a ConsentDialogError event.
 */
package melrano

import consent.vendorlist.VendorListProvider
import consentprefs.event.ConsentDialogError
import coroutines.AppDispatchers
import idfa.IdfaUsage
import java.util.logging.Level
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.ConsentLog

internal class FetchVendorListCoroutine(
    private val viewModel: MelraNoViewModel,
) {
    companion object {
        /**
         * 10 s bounds both vendor requests together; the 3 s limit applies to the vendor list
         * fetch inside it.
         */
        private const val FETCH_TIMEOUT = 10 * 1000L
        private const val VENDOR_FETCH_TIMEOUT = 3 * 1000L
    }

    suspend fun fetchVendorList() {
        val consentManager = viewModel.consentManager
        try {
            // A timeout throws TimeoutCancellationException, which the catch below turns into the
            // error event.
            val result = withTimeout(FETCH_TIMEOUT) {
                // The vendor list is awaited before vendorsAndParams starts, so the two requests
                // run one after the other and share the 10 s budget. If this result is null, the
                // !! below throws and the catch posts the error event.
                val cachedVendorData = VendorListProvider.fetchVendorList(consentManager.vendorListProvider().vendorList(), VENDOR_FETCH_TIMEOUT).await()
                val (vendors, vendorParams) = consentManager.vendorListProvider().vendorsAndParams().await()
                Triple(cachedVendorData, vendors, vendorParams)
            }
            val (cachedVendorData, vendors, vendorParams) = result

            // The partner list is fetched on the default dispatcher, after the vendor data has
            // arrived.
            val partnerList = withContext(AppDispatchers.defaultDispatcher) {
                consentManager.consentData().agapPartners.fetchList()
            }

            // Load current list
            val itemsToLoad = withContext(AppDispatchers.mainDispatcher) {
                // Accepted vendors and IDFA usage are read on the main dispatcher, in the same
                // block that builds the items from them.
                val consent201AcceptedVendors = consentManager.consentData().acceptedVendors()
                val isIdfaUsedParam = consentManager.idfaProvider().isIdfaUsed()
                val isIdfaUsed = IdfaUsage(isIdfaUsedParam)
                viewModel.run {
                    loadConsentItems(
                        cachedVendorData = cachedVendorData!!,
                        vendorParams = vendorParams,
                        vendors = vendors,
                        partnerList = partnerList,
                        consent201AcceptedVendors = consent201AcceptedVendors,
                        isIdfaUsed = isIdfaUsed,
                        openMode = openMode,
                    )
                }
            }

            // The items are stored before the flags change and before publishItems runs.
            viewModel.currentItems = itemsToLoad

            delay(300)

            viewModel.run {
                isProcessing.value = false
                isEnabled.value = true

                //Show loaded list
                publishItems()
            }
        } catch (throwable: Throwable) {
            val log = ConsentLog.instance
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "Error retrieving vendor list: " + throwable.message)
            }
            viewModel.mutableEvent.value = ConsentDialogError
        }
    }
}
