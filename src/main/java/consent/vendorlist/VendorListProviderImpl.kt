/*
 * Keeps the vendor list. It reads the stored JSON, parses it with Gson into a DTO, maps it to
 * VendorListData and post-processes it on the io scheduler. fetchVendorList serves that read
 * directly when the stored list is current; otherwise it runs a refresh first, bounded by an
 * optional timeout, with errors routed through TimeoutFallback. The init block merges four trigger
 * streams into RefreshOnUpdate, so refreshes also start without a caller. saveVendorList updates
 * settings and the file under a lock, then completes vendorListState and signals
 * onVendorListSaved.
 */
package consent.vendorlist

import agate.Agate
import android.content.Context
import androidx.compose.animation.core.VendorListFilterFunction
import app.common.getLanguage
import cache.VendorListCache
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import consent.vendorlist.dto.VendorListDto
import consent.vendorlist.dto.VendorListDtoMapper
import gdpr.GdprConsentImpl
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlinx.coroutines.CompletableDeferred
import log.ConsentLog
import eprivacy.PrivacyConsent
import region.RegionProvider

internal class VendorListProviderImpl(
    localeChanges: Observable<Unit>,
    internal val settings: VendorListSettings,
    internal val gdprConsentSettings: GdprConsentImpl,
    internal val privacyConsentSettings: PrivacyConsent,
    internal val context: Context,
    internal val consentConfig: RegionProvider,
    internal val dependencies: VendorListDependencies,
    internal val eventTracker: Agate
) : VendorListProvider {

    internal val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(InvalidTypeParserFactory())
        .create()

    internal val vendorListParser = VendorListDtoMapper()

    internal val cache = VendorListCache()

    /**
     * Update signal.
     */
    internal val onVendorListSaved: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Guards saveVendorList so that two saves cannot interleave their settings and file writes.
     */
    private val lock = ReentrantLock()

    /**
     * Completes with the vendors count once a vendor list is saved.
     */
    internal val vendorListState = CompletableDeferred<Int>()

    /**
     * Lazy resolver for embedded vendor list.
     */
    internal val lazyFallback: Completable by lazy(VendorListProviderLambda(this, 0) as () -> Completable)

    init {
        // Each source triggers RefreshOnUpdate: the initial update, every locale change, server
        // versions other than -1, and region transitions whose scan result has first set to true.
        // The scan is seeded with false and the current region, and the chain is subscribed on io
        // for the provider's lifetime.
        Observable.mergeArray(
            Observable.create(InitialUpdateSource(this))
                .doOnNext(initialUpdateCallback),
            localeChanges
                .doOnNext(localeChangeCallback),
            consentConfig.serverVersion.observe()
                .filter(isVendorListVersionInvalid)
                .doOnNext(serverVersionCallback),
            consentConfig.regionChanges
                .scan(Pair(false, consentConfig.region), RegionTransitionReducer())
                .filter { it.first }
                .doOnNext(regionEnteredEuCallback)
        )
            .flatMapCompletable(RefreshOnUpdate(this))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Load vendor list, if needed.
     */
    override fun fetchVendorList(
        forAllVendor: Boolean,
        preferNetwork: Boolean,
        waitTimeout: Long?,
        canRefresh: Boolean
    ): Single<VendorListData> {
        val upToDate = isVendorListUpToDate()
        // Takes the cached path when the list is up to date, or when consent is valid and
        // canRefresh is true; preferNetwork is then forced to false.
        if (upToDate || (hasValidConsent() && canRefresh)) {
            val log = ConsentLog.logger
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] get vendorList, loading cached version")
            }
            return buildVendorListPipeline(preferNetwork = false)
        }

        val log = ConsentLog.logger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[VendorList] get vendorList, outdated version detected. Start refresh...")
        }

        // defer builds the refresh task per subscription, and cache.sync() runs only after that
        // task completes.
        var timeoutSingle: Completable = Completable.defer(VendorListRefreshTask(this, forAllVendor))
            .andThen(cache.sync())

        // waitTimeout is in milliseconds, and null waits without limit; with 3000, a refresh still
        // running after 3 s errors with a TimeoutException.
        if (waitTimeout != null) {
            timeoutSingle = timeoutSingle.timeout(
                waitTimeout,
                TimeUnit.MILLISECONDS
            )
        }

        // Any refresh error, timeout or not, goes to TimeoutFallback.
        val refresh = timeoutSingle.onErrorResumeNext(ResultMapper(TimeoutFallback(this, preferNetwork)))

        // The read subscribes only after the refresh completes, so it sees what the refresh saved;
        // an error left after the fallback fails the returned Single.
        return buildVendorListPipeline(preferNetwork).delaySubscription(refresh)
    }

    /**
     * Current vendor list version.
     */
    private fun currentVersion(): Int {
        return settings.vendorListVersion.get()
    }

    /**
     * Checks whether the saved vendor list is up to date.
     */
    internal fun isVendorListUpToDate(): Boolean {
        val settings = settings
        val hasValidConsent = settings.consentStatus.get() >= 3
        val hasUpToDateVersion = currentVersion() >= consentConfig.requiredVendorListVersion() && currentVersion() != -1
        val hashIsValid = getLanguage(context) == settings.vendorListHash.get()
        // All three must hold. Example: version 5, required 4, status 3 and hash "en" with current
        // language "de" gives false, so fetchVendorList refreshes.
        return hasUpToDateVersion && hasValidConsent && hashIsValid
    }

    internal fun hasValidConsent(): Boolean {
        // Unlike isVendorListUpToDate, this ignores the required version and the language hash.
        return currentVersion() != -1 && settings.consentStatus.get() >= 3
    }

    private fun buildVendorListPipeline(
        preferNetwork: Boolean
    ): Single<VendorListData> {
        // subscribeOn moves the whole chain onto the io scheduler, including the later maps,
        // because no observeOn follows.
        return Single.fromCallable(VendorListJsonReader(this))
            .map(this::parseVendorListJson)
            .map { dto: VendorListDto -> vendorListParser.toVendorListData(settings.lastUpdateTime.get(), dto) }
            .subscribeOn(Schedulers.io())
            .map(VersionCheckFunction(this, preferNetwork))
            .map(VendorListFilterFunction(1) as (VendorListData) -> VendorListData)
    }

    /**
     * Parses prepared json into object.
     */
    private fun parseVendorListJson(json: String): VendorListDto {
        return gson.fromJson(json, VendorListDto::class.java)
    }

    /**
     * Save fetched vendor list.
     */
    internal fun saveVendorList(
        vendorList: VendorListData,
        newHash: String,
        jsonData: String
    ) {
        val settings = settings
        // Concurrent saves are serialized here; the getters above read settings without taking the
        // lock.
        lock.withLock {
            val status = vendorList.specificationVersion
            val vendors = vendorList.vendors

            settings.consentStatus.set(status)
            settings.vendorListVersion.set(vendorList.version)
            settings.lastUpdateTime.set(vendorList.language)
            settings.vendorListHash.set(newHash)
            settings.vendorCount.set(vendors.size)

            // Overwrites vendor_list.json in the app's private files directory with the raw JSON.
            File(context.filesDir, "vendor_list.json").writeText(jsonData)
        }

        val vendorsCount = vendorList.vendors.size
        // CompletableDeferred keeps only the first count, so awaitVendorsCount sees the vendor
        // count from the first save even after later saves.
        vendorListState.complete(vendorsCount)

        // Emitted on every save, after the lock is released.
        onVendorListSaved.onNext(Unit)
    }
}
