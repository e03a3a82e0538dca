/*
 * Turns any refresh error, not only a timeout, into a Completable: it logs the failure, then
 * returns lazyFallback or completes, which swallows the error.
 */
package consent.vendorlist

import io.reactivex.Completable
import java.util.logging.Level
import log.ConsentLog

internal class TimeoutFallback(
    private val provider: VendorListProviderImpl,
    private val useEmbedded: Boolean
) : (Throwable) -> Completable {
    override operator fun invoke(it: Throwable): Completable {
        val log = ConsentLog.logger
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[VendorList] get vendorList timeout, use embedded=$useEmbedded")
        }
        // Falls back only when useEmbedded is set and the provider reports no valid consent.
        return if (useEmbedded && !provider.hasValidConsent()) {
            provider.lazyFallback
        } else {
            Completable.complete()
        }
    }
}
