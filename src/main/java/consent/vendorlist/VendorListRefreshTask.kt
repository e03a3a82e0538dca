/*
 * Decides, each time call() runs, whether the vendor list needs fetching, and returns the
 * Completable for that work. A blocked app, a list that won't be shown (unless the refresh is
 * forced) and a list that is already current each complete at once. Otherwise the isRunning flag
 * on manager.cache picks one caller to build the chain. The chain fetches on the io scheduler,
 * parses, saves, and sends errors or disposal to VendorListErrorHandler. Every other caller gets
 * cache.awaitCompletion() instead.
 */
package consent.vendorlist

import agate.isAgateEnabled
import app.agate.isBlocked
import app.common.getLanguage
import log.ConsentLog
import eprivacy.AnalyticsState
import gdpr.ConsentState
import region.Region
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.logging.Level

internal class VendorListRefreshTask(
    private val manager: VendorListProviderImpl,
    private val forceRefresh: Boolean
) : Callable<Completable> {

    override fun call(): Completable = with(manager) {
        // This check runs first, so a blocked app skips even a forced refresh. The store state is
        // read only when isAgateEnabled is true.
        if (isAgateEnabled(eventTracker) && eventTracker.store.state.value.response.isBlocked) {
            val log = ConsentLog.logger
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] app is blocked, skipped")
            }
            return@with Completable.complete()
        }

        // forceRefresh overrides only this check. The skip needs all three at once: a non-EU
        // region, GDPR consent UNKNOWN and privacy state UNKNOWN.
        val updateNeeded =
            consentConfig.region != Region.EU && gdprConsentSettings.state == ConsentState.UNKNOWN
        val showPrivacyConsent = privacyConsentSettings.state == AnalyticsState.UNKNOWN
        if (updateNeeded && showPrivacyConsent && !forceRefresh) {
            val log = ConsentLog.logger
            if (log.isEnabled) {
                log.logger.log(
                    Level.FINE,
                    "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped"
                )
            }
            return@with Completable.complete()
        }

        if (isVendorListUpToDate()) {
            val log = ConsentLog.logger
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] vendor list is already updated, skipped")
            }
            return@with Completable.complete()
        }

        // compareAndSet is atomic, so among concurrent calls only one sees false and builds the
        // fetch chain.
        if (cache.isRunning.compareAndSet(false, true)) {
            val log = ConsentLog.logger
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] refresh started")
            }

            // Language and version are read when call() runs, not when the returned Completable is
            // subscribed.
            val language = getLanguage(context)
            val vendorListVersion = consentConfig.latestVendorListVersion()
            Single.create(VendorListFetcher(dependencies, language, vendorListVersion))
                .subscribeOn(Schedulers.io())
                .map(VendorListParser(manager))
                .doOnSuccess(VendorListSaver(manager, language))
                .doOnError(VendorListErrorHandler(manager)::invoke)
                .doOnDispose { VendorListErrorHandler(manager).invoke(CancellationException("[VendorList] refresh disposed")) }
                .ignoreElement()
        } else {
            val log = ConsentLog.logger
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] Refresh already in progress, skipped")
            }
            cache.awaitCompletion()
        }
    }
}
