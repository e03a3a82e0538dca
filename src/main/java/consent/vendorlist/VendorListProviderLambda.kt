package consent.vendorlist

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The embedded fallback (kind 0): the asset's vendor list is saved as the list on file, once.
 * It is saved with no device language, so the next trigger still fetches the server's list.
 */
internal class VendorListProviderLambda(
    private val provider: VendorListProviderImpl,
    private val kind: Int
) : () -> Completable {

    override fun invoke(): Completable {
        check(kind == 0) { "unknown kind $kind" }
        return Single.fromCallable(EmbeddedVendorListLoader(provider))
            .map { json -> EMBEDDED_LANGUAGE to json }
            .map(VendorListParser(provider))
            .doOnSuccess { (json, vendorList) -> provider.saveVendorList(vendorList, "", json) }
            .doOnError(EmbeddedListErrorHandler()::invoke)
            .ignoreElement()
            .onErrorComplete()
            .cache()
    }

    private companion object {
        /** The embedded list's language. */
        const val EMBEDDED_LANGUAGE = "en"
    }
}
