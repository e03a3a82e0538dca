/*
 * Holds SDK-wide state in a lazily created singleton, applies an init response to global settings,
 * computes data-restriction summaries from consent data and stored IAB privacy keys, and notifies
 * initialization callbacks. g runs its setup only on its first call, registering activity
 * lifecycle callbacks and starting analytics. b writes the server response into shared fields and
 * static holders, then passes a j1 built from it to o10.d_2.i. c and a turn a stored or given
 * restriction mode into an e20.w1 snapshot. h sets c, clears b and posts each registered callback
 * once.
 */
package io.bidmachine

import android.app.Application
import android.content.Context
import android.os.SystemClock

import com.explorestack.protobuf.Value

import io.bidmachine.analytics.BidMachineAnalytics
import io.bidmachine.protobuf.AdCachePlacementControl
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.InitResponse
import io.bidmachine.protobuf.TokenConfiguration
import io.bidmachine.protobuf.sdk.RestrictionMode

import java.util.EnumMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs

class l1 {
    @JvmField
    var B: e2? = null

    @JvmField
    var s: Context? = null

    @JvmField
    var t: String? = null

    @JvmField
    var v_3: Publisher? = null

    @JvmField
    var w: Boolean = false

    /**
     * Registered callbacks are held in a set, so the same callback is stored once. h skips null
     * entries and empties the set after posting the rest.
     */
    @JvmField
    val a: CopyOnWriteArraySet<InitializationCallback?> = CopyOnWriteArraySet()

    /**
     * h clears this flag at the moment it sets c.
     */
    @JvmField
    val b: AtomicBoolean = AtomicBoolean(false)

    @JvmField
    val c: AtomicBoolean = AtomicBoolean(false)

    @JvmField
    val d = f60.d_2(null)

    @JvmField
    val e = m1_2(d)

    /**
     * The consent data starts with all eight fields null, and a() reads it back as consentData.
     */
    @JvmField
    val f_3: e20.g2 = e20.g2().also { consentManager ->
        consentManager.b = e20.a_2(null, null, null, null, null, null, null, null)
    }

    @JvmField
    val g: PriceFloorParams = PriceFloorParams()
        .addPriceFloor_3(
            UUID.randomUUID().toString(),
            0.01
        )

    @JvmField
    val h: AppParams = AppParams(b1_2())

    @JvmField
    val i_2: DeviceParams = DeviceParams(DeviceConnectionParams())

    @JvmField
    val j = n0_2()

    @JvmField
    val k = v1_2()

    /**
     * b clears this map and refills it from the response's event list.
     */
    @JvmField
    val l: EnumMap<TrackEventType, Any> = EnumMap(TrackEventType::class.java)

    @JvmField
    val m: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()

    @JvmField
    val n = a1_2()

    @JvmField
    val o = e20.n0_2()

    @JvmField
    val p = at.u()

    @JvmField
    val q = BidMachineAssetCacheInitializer()

    @JvmField
    val r_2: InstallInfoProvider = InstallInfoProvider()

    @JvmField
    var u_2: TargetingParams = TargetingParams()

    init {
        CustomParams()
    }

    /**
     * b sets x from adRequestTmax and y from adNetworksLoadingTimeout.
     */
    @JvmField
    var x: Int = 0

    @JvmField
    var y: Int = 0

    @JvmField
    var z: Long = 0L

    /**
     * Caches the boot time computed by f; 0 means it has not been computed yet.
     */
    @JvmField
    var A: Long = 0L

    @JvmField
    val C = b_2()

    /**
     * Builds the restriction snapshot in three steps: read IAB privacy values, derive one
     * restriction per entry of e20.g2.c, then fold a per-restriction summary into one e20.y1.
     */
    fun a(restrictionMode: Int): e20.w1 {
        val consentManager = f_3
        val sessionId: String = SessionManager.get().sessionId
        val consentData = consentManager.b
        val privacyStorage = consentManager.a
        // Without privacy storage, a warning is logged and every privacy value is null.
        val iabPrivacy = if (privacyStorage == null) {
            o10.a_2.d.d("PrivacyManager") { "Privacy storage is not initialized" }
            e20.v1_2(null, null, null, null, null, null, null)
        } else {
            val preferences = privacyStorage.a
            val consentString = h60.t_2.c(preferences, "IABConsent_ConsentString")
            // "1" gives true, any other stored string gives false, and a missing key gives null.
            val subjectToGDPR = h60.t_2.c(preferences, "IABConsent_SubjectToGDPR")?.let { it == "1" }
            val tcfString = h60.t_2.c(preferences, "IABTCF_TCString")
            // The raw value map is read so that both Int and Long are accepted; any other type, or
            // a thrown exception, yields null.
            val gdprApplies: Int? = try {
                if (preferences.contains("IABTCF_gdprApplies")) {
                    when (val value = preferences.all["IABTCF_gdprApplies"]) {
                        is Int -> value
                        is Long -> value.toInt()
                        else -> null
                    }
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
            // Only 0 and 1 are meaningful values
            val tcfSubjectToGDPR = gdprApplies?.takeIf { it == 0 || it == 1 }?.let { it == 1 }
            val uspString = h60.t_2.c(preferences, "IABUSPrivacy_String")
            val gppHdrGppString = h60.t_2.c(preferences, "IABGPP_HDR_GppString")
            // The string is split on "_" and parts that are not numbers are dropped: "2_7" gives
            // [2, 7], and "x" gives an empty list rather than null.
            val gppSid: List<Int>? = h60.t_2.c(preferences, "IABGPP_GppSID")
                ?.split("_")
                ?.takeIf { it.isNotEmpty() }
                ?.mapNotNull { it.toIntOrNull() }
            e20.v1_2(
                consentString,
                subjectToGDPR,
                tcfString,
                tcfSubjectToGDPR,
                uspString,
                gppHdrGppString,
                gppSid
            )
        }
        val restrictionTypes = e20.g2.c.map { dataRestriction ->
            dataRestriction.a(consentData, iabPrivacy)
        }
        var dataRestrictions: List<e20.c_2> = h90.c0_2.M(restrictionTypes)
        // The list returned by j0 replaces dataRestrictions only when it is non-empty.
        val withoutNone = h90.c0_2.j0(dataRestrictions, e20.c_2.NONE)
        if (withoutNone.isNotEmpty()) {
            dataRestrictions = withoutNone
        }
        // Mode 0 is treated as 1. Any value outside 1 to 3 throws NoWhenBranchMatchedException for
        // ordinals 0 to 3, while ordinal 4 ignores the mode.
        val mode = if (restrictionMode == 0) 1 else restrictionMode
        val pass = e20.y1.a_2.PASS
        val mask = e20.y1.a_2.MASK
        // Restriction types are matched by their position in the enum
        val summaries = dataRestrictions.ifEmpty { listOf(e20.c_2.NONE) }.map { dataRestriction ->
            when (dataRestriction.ordinal) {
                0 -> when (mode) {
                    1 -> e20.y1(31)
                    2 -> e20.y1(mask, mask, mask, mask, mask)
                    3 -> e20.y1(pass, pass, pass, pass, pass)
                    else -> throw NoWhenBranchMatchedException()
                }
                1 -> when (mode) {
                    1 -> e20.y1(17)
                    2 -> e20.y1(mask, pass, pass, pass, mask)
                    3 -> e20.y1(pass, pass, pass, pass, pass)
                    else -> throw NoWhenBranchMatchedException()
                }
                2 -> when (mode) {
                    1 -> e20.y1(17)
                    2 -> e20.y1(mask, pass, pass, pass, mask)
                    3 -> e20.y1(pass, pass, pass, pass, pass)
                    else -> throw NoWhenBranchMatchedException()
                }
                3 -> when (mode) {
                    1 -> e20.y1(pass, pass, pass, pass, pass)
                    2 -> e20.y1(pass, pass, pass, pass, pass)
                    3 -> e20.y1(pass, pass, pass, pass, pass)
                    else -> throw NoWhenBranchMatchedException()
                }
                4 -> e20.y1(pass, pass, pass, pass, pass)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // The fold starts from all PASS and combines each summary's five fields position by
        // position through j90.b_2.c.
        var result = e20.y1(pass, pass, pass, pass, pass)
        for (other in summaries) {
            result = e20.y1(
                j90.b_2.c(result.a, other.a) as e20.y1.a_2,
                j90.b_2.c(result.b, other.b) as e20.y1.a_2,
                j90.b_2.c(result.c, other.c) as e20.y1.a_2,
                j90.b_2.c(result.d, other.d) as e20.y1.a_2,
                j90.b_2.c(result.e, other.e) as e20.y1.a_2
            )
        }
        val dataRestrictionsImpl = DataRestrictionsImpl(result, consentData, iabPrivacy)
        val sdkParams = e20.x1(sessionId)

        // The returned object carries the mode after the 0-to-1 step, the list after filtering and
        // the folded summary.
        return e20.w1(
            sessionId,
            mode,
            consentData,
            iabPrivacy,
            dataRestrictions,
            result,
            dataRestrictionsImpl,
            sdkParams
        )
    }

    /**
     * Applies the init response in a fixed order: auction URL, tracked events, event
     * configuration, session reset, timeouts, offline display, token configurations, cache
     * placement limits and MRAID script. Only after all of these does it hand s and a j1 to
     * o10.d_2.i.
     */
    fun b(
        appKey: String?,
        response: InitResponse,
        dataRestrictionSession: String?,
    ) {
        UrlProvider.setAuctionUrlFromInit(response.endpoint)
        with(l) {
            clear()
            a70.i.d(this, response.eventList)
        }
        // A default-instance configuration is stored as null, so an absent configuration is kept
        // apart from a sent one.
        d.a = response.eventConfiguration
            .takeIf { it !== AdExtension.EventConfiguration.getDefaultInstance() }
        SessionManager.get()
            .setSessionResetAfter(response.sessionResetAfter)
        x = response.adRequestTmax
        y = response.adNetworksLoadingTimeout
        s1_2.d = response.showWithoutInternet
        val tokenConfigurations: List<TokenConfiguration>? = response.tokenConfigurationsList
        val configurations = r1_2.b
        // The map is cleared first so that no entries survive from an earlier response.
        // Configurations whose type has no matching AdFormat are skipped.
        configurations.clear()
        if (tokenConfigurations != null) {
            for (configuration in tokenConfigurations) {
                val format = AdFormat.byRemoteName(configuration.type) ?: continue
                configurations[format] = configuration
            }
        }
        val adsConfigs: Map<String, AdCachePlacementControl>? =
            response.adCachePlacementControlMap
        // When the placement map is present it fully replaces w0_2.d. x10.f.u changes only when
        // interstitial plus rewarded cache size is above 5: 3+4=7 sets it to 7, while 2+3=5 leaves
        // it unchanged.
        if (adsConfigs != null) {
            val placementControls = w0_2.d
            placementControls.clear()
            placementControls.putAll(adsConfigs)
            val interstitialCacheSize =
                adsConfigs[AdsType.Interstitial.getName()]?.maxCacheSize ?: 0
            val rewardedCacheSize = adsConfigs[AdsType.Rewarded.getName()]?.maxCacheSize ?: 0
            val expectedCacheSize = interstitialCacheSize + rewardedCacheSize
            if (expectedCacheSize > 5 && expectedCacheSize > 0) {
                x10.f.u = expectedCacheSize
            }
        }

        // Only a string value is kept; a missing or non-string entry sets u10.h0_2.e to null.
        val mraidJS = (response.extras
            .internal.fieldsMap["mraid_js"] as? Value)
            .takeIf { it?.hasStringValue() == true }
            ?.stringValue
        u10.h0_2.e = mraidJS
        // Unknown modes map to 0, which a() later treats as mode 1.
        val defaultRestrictionMode: Int = when (response.restrictionMode) {
            RestrictionMode.LEVEL_1 -> 1
            RestrictionMode.LEVEL_2 -> 2
            RestrictionMode.NONE_RARE -> 3
            else -> 0
        }

        o10.d_2.i(
            s,
            j1(
                this,
                appKey,
                response,
                dataRestrictionSession,
                defaultRestrictionMode
            )
        )
    }

    /**
     * The stored value is zero-based, so 0, 1 and 2 become modes 1, 2 and 3. The default -1 or any
     * other value becomes 0, which a() then turns into 1.
     */
    fun c(context: Context): e20.w1 {
        val storedMode = h60.t_2.a(n1_2.a(context), "restriction_mode", -1)
        // Modes are numbered from 1, the stored value is the zero-based position
        val restrictionMode = (1..3).firstOrNull { mode -> mode - 1 == storedMode } ?: 0
        return a(restrictionMode)
    }

    /**
     * The cached value in storage.c is returned when it is not empty; otherwise obtainBMIFV is
     * called and its result is cached, even if that result is null.
     */
    fun e(context: Context): String? {
        val storage = o
        val ifv = storage.c
        // Reading the field makes sure the helper class is initialized
        h60.c0_2.a
        if (!ifv.isNullOrEmpty()) {
            return ifv
        }
        return BidMachineSharedPreferenceKt.obtainBMIFV(context, storage.b).also { storage.c = it }
    }

    /**
     * Boot time is wall-clock time minus elapsed time since boot. The stored value is kept if the
     * fresh value is within 3000 ms of it, otherwise it is overwritten. For example, stored
     * 1000000 with fresh 1002500 keeps 1000000, and fresh 1004000 replaces it. The result is
     * cached in A.
     */
    fun f(context: Context): Long {
        val cachedBootupTime = A
        if (cachedBootupTime != 0L) {
            return cachedBootupTime
        }
        val preferences = n1_2.a(context)
        var bootupTime = h60.t_2.b(preferences, "last_bootup_time", 0L)
        val checkBootupTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        if (abs(bootupTime - checkBootupTime) > 3000L) {
            h60.t_2.f(preferences, "last_bootup_time", checkBootupTime)
            bootupTime = checkBootupTime
        }
        A = bootupTime
        return bootupTime
    }

    /**
     * Each callback is posted through o10.d_2.m rather than called directly, and clearing the set
     * afterwards means it is notified only once.
     */
    fun h() {
        o10.a_2.d("Notify initialization finished")
        c.set(true)
        b.set(false)
        val initCallbacks = a
        for (callback in initCallbacks) {
            if (callback == null) {
                continue
            }
            o10.d_2.m {
                callback.onInitialized()
            }
        }
        initCallbacks.clear()
    }

    companion object {
        /**
         * Volatile so the unlocked first read in d() sees an instance published from inside the
         * lock.
         */
        @Volatile
        @JvmField
        var E: l1? = null

        /**
         * Lets only the first g call run its setup.
         */
        @JvmField
        val D: AtomicBoolean = AtomicBoolean(false)

        init {
            // Every log message gets a "(TEST MODE) " prefix while the singleton's w is true;
            // calling d() here creates the singleton if it does not exist yet.
            o10.a_2.b = object : d70.a_2() {
                override fun k(
                    receiver: Any?,
                    message: String?,
                    metadata: c70.b_2?,
                    throwable: Throwable?,
                ): String? {
                    val logMessage = super.k(receiver, message, metadata, throwable)
                    return if (d().w) {
                        "(TEST MODE) $logMessage"
                    } else {
                        logMessage
                    }
                }
            }
            o10.a_2.g(o10.a_2.a)
        }

        /**
         * Double-checked locking on the class object, so concurrent first calls create a single
         * instance.
         */
        @JvmStatic
        fun d(): l1 = E ?: synchronized(
            l1::class.java
        ) {
            E ?: l1().also { E = it }
        }

        @JvmStatic
        fun g(context: Context) {
            if (D.compareAndSet(false, true)) {
                // Reading the shared handler makes sure its holder is initialized
                o10.d_2.a
                try {
                    // d1_2.a keeps lifecycle registration to one time, and it happens only when
                    // the application context is an Application. Failures are logged, and
                    // analytics errors below are swallowed.
                    if (d1_2.a.compareAndSet(false, true)) {
                        try {
                            val applicationContext = context.applicationContext
                            if (applicationContext is Application) {
                                applicationContext.registerActivityLifecycleCallbacks(d1_2.a_2())
                            }
                        } catch (e: Throwable) {
                            o10.a_2.i(e)
                        }
                    }
                } catch (e: Throwable) {
                }
                try {
                    BidMachineAnalytics.initialize(context)
                } catch (e: Throwable) {
                }
            }
        }
    }

    inner class b_2 : e2.c_2 {
    }

    /**
     * Only the application context is kept, never the passed context itself.
     */
    class c_2(context: Context) {
        @JvmField
        val a: Context = context.applicationContext
    }
}
