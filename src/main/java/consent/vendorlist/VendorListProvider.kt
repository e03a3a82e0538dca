package consent.vendorlist

/**
 * Provides access to vendor list.
 */
public interface VendorListProvider {
    /**
     * Fetches vendor list and returns result asynchronously.
     */
    public fun fetchVendorList(
        useCache: Boolean = false,
        checkVersion: Boolean = false,
        timeoutMs: Long? = null,
        allowFallback: Boolean = false,
    ): io.reactivex.Single<VendorListData>
}
