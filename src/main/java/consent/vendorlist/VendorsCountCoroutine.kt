package consent.vendorlist

import kotlinx.coroutines.CoroutineScope

/**
 * Waits for the vendors count of the saved vendor list.
 */
internal fun awaitVendorsCount(provider: VendorListProviderImpl): suspend CoroutineScope.() -> Int = {
    provider.vendorListState.await()
}
