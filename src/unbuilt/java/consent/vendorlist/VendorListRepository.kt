/*
 * Keeps the stored vendor list and decides when it must be fetched again. Versions, language and
 * vendor count live in settings and the raw JSON in vendor_list.json. saveVendorList writes both
 * under the lock, and isVendorListUpToDate and hasCachedVendorList read those settings to choose a
 * path in getVendorList. A stored list is served through createVendorListFlow; otherwise a refresh
 * task is paired with the ReadyGate, optionally under a timeout, with VendorListTimeoutHandler as
 * fallback. The constructor joins self, locale, update and region change streams into
 * RefreshAction.
 */
package consent.vendorlist

import android.content.Context
import cmp.CmpSettings
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.GsonBuilder
import core.ReadyGate
import ga0.u
import app.consent.ConsentGateway
import i80.h
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock
import logging.ConsentLog
import privacy.PrivacyConsentSettings
import state.StateHolder
import u80.j
import ui.RegionProvider
import util.ContextUtils
import vendorlist.dto.VendorListDto

internal class VendorListRepository(
    localeChanges: u80.t_2<Unit>,
    val settings: VendorListSettings,
    val gdprConsentSettings: ConsentGateway,
    val privacyConsentSettings: PrivacyConsentSettings,
    val context: Context,
    val regionSource: RegionProvider,
    val networkDeps: NetworkDeps,
    val cmpSettings: CmpSettings,
) : VendorListProvider {

    val gson = GsonBuilder()
        .registerTypeAdapterFactory(InvalidTypeParserFactory())
        .create()

    val stateHolder = StateHolder()
    /**
     * Its whenReady() is paired with the refresh task in getVendorList.
     */
    val cache = ReadyGate()

    val updateSubject = e90.d_2<Unit>()
    /**
     * Held by saveVendorList so the settings writes and the file write happen as one step for any
     * other holder of this lock.
     */
    val lock = ReentrantLock()
    val vendorListSubject = u<Int>()
    /**
     * Built on first access by LazyStateInitializer; VendorListTimeoutHandler returns it when no
     * cached list exists.
     */
    val lazyState: Lazy<i80.a_2> = lazy(LazyStateInitializer(this@VendorListRepository))

    init {
        val selfChanges = u80.g_2(u80.d_2(SelfChangesSource(this)), SelfChangeMapper())

        val localeChangeOb = u80.g_2(localeChanges, LocaleChangeHandler())

        val updateChanges = u80.g_2(j(regionSource.updates.observe(), UpdateFilter()), UpdateChangeMapper())

        val regionChanges = u80.g_2(
            j(
                u80.b0_2(
                    regionSource.regionChanges,
                    o80.a_2.f(Pair(false, regionSource.region)),
                    RegionTransitionReducer()
                ),
                RegionChangeFilter()
            ),
            RegionChangeMapper()
        )

        // Merge the change streams and keep them subscribed
        val refreshes = u80.l(
            h.i(arrayOf(selfChanges, localeChangeOb, updateChanges, regionChanges)).h(4),
            RefreshAction(this)
        )
        val scheduler = d90.a_2.c
        o80.b_2.a(scheduler, "scheduler is null")
        r80.l(refreshes, scheduler).b(q80.h())
    }

    override fun getVendorList(
        forceOld: Boolean,
        ignoreVersion: Boolean,
        timeout: Long?,
        usingCached: Boolean
    ): i80.m<ConsentVendorData> {
        // Both a current list and, when usingCached is set, any saved list are served from storage
        // with ignoreVersion false; only the last path downloads, so forceOld, timeout and
        // ignoreVersion matter only there.
        return if (isVendorListUpToDate()) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] get vendorList, loading cached version")
            }
            createVendorListFlow(ignoreVersion = false)
        } else if (usingCached && hasCachedVendorList()) {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(Level.FINE, "[VendorList] get vendorList, loading cached version")
            }
            createVendorListFlow(ignoreVersion = false)
        } else {
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.FINE,
                    "[VendorList] get vendorList, outdated version detected. Start refresh..."
                )
            }
            val timeoutMillis = timeout
            val rawVendorList: i80.a_2 = r80.a_2(
                r80.d_2(VendorListRefreshTask(this, forceOld)),
                cache.whenReady()
            )
            // A non-null timeout is passed with TimeUnit.MILLISECONDS, so 5000 means five seconds;
            // null skips this step.
            val update = if (timeoutMillis != null) {
                val unit = TimeUnit.MILLISECONDS
                val scheduler = d90.a_2.b
                o80.b_2.a(unit, "unit is null")
                o80.b_2.a(scheduler, "scheduler is null")
                r80.m(rawVendorList, timeoutMillis, unit, scheduler)
            } else {
                rawVendorList
            }
            // ignoreVersion becomes the handler's useEmbedded flag.
            val fallback = r80.k(update, VendorListTimeoutHandler(this, ignoreVersion))
            v80.b_2(createVendorListFlow(ignoreVersion), fallback)
        }
    }

    fun currentVendorListVersion(): Int {
        return settings.vendorListVersion.get()
    }

    fun isVendorListUpToDate(): Boolean {
        // All three must hold: stored version 48 against a required 50, a stored -1, specification
        // below 3, or a stored "de" while the device reports "en" each makes this false.
        val isGdprSupport = settings.specificationVersion.get() >= 3
        val hasValidVendorVersion = currentVendorListVersion() >= regionSource.requiredVendorListVersion() &&
                currentVendorListVersion() != -1
        val isLanguageSame = ContextUtils.getLanguage(context) == settings.language.get()
        return hasValidVendorVersion && isGdprSupport && isLanguageSame
    }

    fun hasCachedVendorList(): Boolean {
        // Ignores the required version and the language, so an outdated saved list still counts.
        val isGdprSupport = settings.specificationVersion.get() >= 3
        val hasVendorListSaved = currentVendorListVersion() != -1
        return hasVendorListSaved && isGdprSupport
    }

    /**
     * Stages run in this order: load the raw text, parse it with gson, map the DTO, validate with
     * ignoreVersion, then VendorListFallback.
     */
    fun createVendorListFlow(ignoreVersion: Boolean) = v80.h(
        v80.h(
            v80.h(
                v80.h(v80.f(VendorListLoader(this)), ::parseVendorListJson),
                VendorListMapper(this)
            ).c(d90.a_2.c),
            CachedVendorListValidator(this, ignoreVersion)
        ),
        VendorListFallback()
    )

    private fun parseVendorListJson(json: String): VendorListDto =
        gson.fromJson(json, VendorListDto::class.java)

    fun saveVendorList(vendorListDto: ConsentVendorData, language: String, rawVendorList: String) {
        lock.withLock {
            // The stored language is what isVendorListUpToDate later compares with the device
            // language.
            val size = vendorListDto.vendors.size
            settings.specificationVersion.set(vendorListDto.specificationVersion)
            settings.vendorListVersion.set(vendorListDto.vendorListVersion)
            settings.policyVersion.set(vendorListDto.policyVersion)
            settings.language.set(language)
            settings.vendorCount.set(size)
            File(context.filesDir, "vendor_list.json").writeText(rawVendorList)
        }
        // Notifications are sent only after the lock is released.
        vendorListSubject.f0(vendorListDto.vendors.size)
        updateSubject.d(Unit)
    }
}
