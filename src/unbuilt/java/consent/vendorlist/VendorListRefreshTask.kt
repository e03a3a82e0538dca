package consent.vendorlist

import androidx.compose.foundation.text.input.internal.w1
import app.blocking.isAppBlocked
import app.common.getLanguage
import app.consent.GdprState
import app.log.ConsentLogs
import app.privacy.PrivacyConsentState
import app.region.Region
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.logging.Level

class VendorListRefreshTask(
    private val manager: VendorListRepository,
    private val forceRefresh: Boolean
) : Callable<Completable> {

    override fun call(): Completable = with(manager) {
        // Checks run in order: blocked app, then irrelevant vendor list, then already current.
        // Only after all three can a network refresh start.
        if (isAppBlocked(cmpSettings.appBlocking.state.value.blockType)) {
            val log = ConsentLogs.logger
            if (log.isEnabled) {
                log.delegate.log(Level.FINE, "[VendorList] app is blocked, skipped")
            }
            return@with Completable.complete()
        }

        // Skipped outside the EU while both GDPR and privacy consent are still UNKNOWN, unless
        // forceRefresh is set.
        val updateNeeded =
            regionSource.region != Region.EU && gdprConsentSettings.state.get() == GdprState.UNKNOWN
        val showPrivacyConsent = privacyConsentSettings.state.get() == PrivacyConsentState.UNKNOWN
        if (updateNeeded && showPrivacyConsent && !forceRefresh) {
            val log = ConsentLogs.logger
            if (log.isEnabled) {
                log.delegate.log(
                    Level.FINE,
                    "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped"
                )
            }
            return@with Completable.complete()
        }

        if (isVendorListUpToDate()) {
            val log = ConsentLogs.logger
            if (log.isEnabled) {
                log.delegate.log(Level.FINE, "[VendorList] vendor list is already updated, skipped")
            }
            return@with Completable.complete()
        }

        // Only the caller that flips isRunning from false to true issues the request. Concurrent
        // callers wait on the same cache instead of starting another request.
        if (cache.isRunning.compareAndSet(false, true)) {
            val log = ConsentLogs.logger
            if (log.isEnabled) {
                log.delegate.log(Level.FINE, "[VendorList] refresh started")
            }

            val language = getLanguage(context)
            val vendorListVersion = regionSource.latestVendorListVersion()
            // The request runs on the io scheduler, and the parsed result is consumed in
            // doOnSuccess. The returned Completable only signals completion or error.
            Single.fromCallable(VendorListRequest(networkDeps, language, vendorListVersion))
                .subscribeOn(Schedulers.io())
                .map(VendorListParser(manager))
                .doOnSuccess(w1(manager, language, 1)::invoke)
                .doOnError(VendorListErrorHandler(manager)::invoke)
                .ignoreElement()
        } else {
            val log = ConsentLogs.logger
            if (log.isEnabled) {
                log.delegate.log(Level.FINE, "[VendorList] Refresh already in progress, skipped")
            }
            cache.awaitCompletion()
        }
    }
}
