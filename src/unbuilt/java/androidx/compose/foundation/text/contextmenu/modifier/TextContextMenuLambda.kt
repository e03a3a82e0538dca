/*
 * Turns one call with one argument into work chosen by kind. Kind 0 casts both values and forwards
 * them to b. Kind 1 forwards to Uc.g. Any other kind reads the consent state held by a
 * SyncManagerImpl and tries to build a SyncRequest. It passes four gates in order: the initial
 * check, a known region, complete GDPR data and acceptable CCPA data. The first gate that fails
 * logs a CONFIG message and leaves the request null. The result is always a
 * SyncManagerImpl.SyncRequestAttempt holding Present or Absent plus the timestamp in the store's
 * current state.
 */
package androidx.compose.foundation.text.contextmenu.modifier

import analyticsconsent.AnalyticsState
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import bitset.BitVectorEncoder
import ccpa.CcpaState
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.sync.dto.SyncRequest
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Uc
import consentlogging.SyncLogger
import app.consent.sync.SyncManagerImpl
import gdpr.GdprState
import gdpranalytics.AnalyticsValueMapper
import java.util.logging.Level
import option.Absent
import option.Present
import privacy.PrivacyState
import region.Region

/**
 * target must have the type the chosen kind casts it to, or invoke throws ClassCastException; kind
 * values above 1 all take the sync branch.
 */
class TextContextMenuLambda(@JvmField val target: Any?, @JvmField val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The cast of p1 to Function1<TextContextMenuBuilderScope, Unit> is unchecked: at run time
        // only the Function1 part is verified, so a lambda with other parameter types fails later,
        // when it is called.
        0 -> b(target as TextContextMenuBuilderScope, p1 as Function1<TextContextMenuBuilderScope, Unit>)
        1 -> Uc.g(target as Uc, p1 as InMobiNative)
        else -> run {
            val p0 = target as SyncManagerImpl
            var syncRequest: SyncRequest? = null

            p0.run {
                val appInfo = p0.appInfo
                val consentManager = p0.consentManager
                val analyticsConsent = consentManager.analyticsConsent
                val ccpaConsent = consentManager.ccpaConsent
                val privacyConsent = consentManager.privacyConsent
                val gdprConsent = consentManager.gdprConsent

                // The gates nest, so their order matters: the region is not read unless the
                // initial check passed, and no consent data is read while the region is
                // Region.UNKNOWN.
                if (consentManager.isInitialCheckPassed()) {
                    val region = p0.sessionSettings.getRegion()

                    if (region != Region.UNKNOWN) {
                        val gdprState = gdprConsent.getState()
                        val gdprDetails = gdprConsent.snapshot()
                        val tcf = gdprDetails.tcfData
                        val consentId = gdprConsent.gdprSettings.consentId()
                        val clientId = gdprConsent.gdprSettings.preferences.clientId().get()
                        val vendorConsent = gdprDetails.partnerConsent
                        val analytics = consentManager.analyticsListManager.getAnalyticsListState()

                        // An unknown GDPR state needs no consent data; a known one must be complete
                        val gdprValid = gdprState == GdprState.UNKNOWN ||
                            (tcf != null && tcf.status == 3 && vendorConsent != null && consentId != -1 && clientId.length > 0)

                        // gdprValid is true for an unknown GDPR state, or when tcf is present with
                        // status 3, vendorConsent is present, consentId is not -1 and clientId is
                        // not empty.
                        if (gdprValid) {
                            val ccpaState = ccpaConsent.getState()
                            // CCPA can only block the sync in Region.US_CA: there an UNKNOWN state
                            // fails the gate, while in any other region every state passes.
                            val ccpaValid = ccpaState != CcpaState.UNKNOWN || region != Region.US_CA

                            if (ccpaValid) {
                                val analyticsState = analyticsConsent.getState()
                                val analyticsTime = analyticsConsent.getChangeTimestamp()

                                // The analytics part is left out (null) when its state is UNKNOWN;
                                // otherwise it pairs the state code with the formatted change
                                // timestamp.
                                val analyticsInfo = if (analyticsState != AnalyticsState.UNKNOWN) {
                                    SyncRequest.AnalyticsConsent(analyticsState.code, SyncManagerImpl.formatTimestamp(analyticsTime))
                                } else null

                                // Sent as an int flag: 1 while consentApi reports enabled, else 0.
                                val limited = if (p0.consentApi.isEnabled()) 1 else 0

                                val gdprInfo = if (gdprState != GdprState.UNKNOWN) run {
                                    // These `!!` cannot throw. A known GDPR state only reaches
                                    // here when gdprValid held, and gdprValid required tcf and
                                    // vendorConsent to be non-null. Both are local vals, so they
                                    // cannot have changed since.
                                    val gdprTcf = tcf!!
                                    val gdprListConsent = vendorConsent!!
                                    val gdprTime = gdprConsent.getChangeTimestamp()
                                    val gdprV1 = BitVectorEncoder.encode(gdprTcf.purposes)
                                    val gdprV2 = BitVectorEncoder.encode(gdprTcf.legitimateInterestPurposes)
                                    val gdprV2Legacy = BitVectorEncoder.encode(gdprTcf.vendors)
                                    // Unlike the other four fields, vendorLegitimateInterests may
                                    // be null; a null is passed on as null rather than encoded.
                                    val gdprV1Legacy = gdprTcf.vendorLegitimateInterests?.let { BitVectorEncoder.encode(it) }
                                    val gdprV3 = BitVectorEncoder.encode(gdprTcf.specialFeatures)
                                    val listConsent = gdprListConsent.consents
                                    // Keeps every key and turns each Boolean into an int, so
                                    // {a=true, b=false} becomes {a=1, b=0}.
                                    val mappedListConsent = listConsent.mapValues { entry ->
                                        if (entry.value) 1 else 0
                                    }

                                    // Hidden entries are dropped. associateBy keys by analytics
                                    // name, so if two visible entries share a name, the later
                                    // one's mapped value wins.
                                    val filteredList = AnalyticsData.analyticsList.filter { entry ->
                                        entry.isVisible()
                                    }.associateBy({ entry ->
                                        entry.getAnalytics().name
                                    }, { entry ->
                                        AnalyticsValueMapper.map(entry, analytics)
                                    })

                                    SyncRequest.Consent.Gdpr(
                                        consentId,
                                        clientId,
                                        gdprV1,
                                        gdprV2,
                                        gdprV2Legacy,
                                        gdprV1Legacy,
                                        gdprV3,
                                        mappedListConsent,
                                        filteredList,
                                        SyncManagerImpl.formatTimestamp(gdprTime)
                                    )
                                } else null

                                val ccpaInfo = if (ccpaState != CcpaState.UNKNOWN) {
                                    val optInValue = if (ccpaState.accepted) 1 else 0
                                    // The CCPA part carries 1 when the state's accepted flag is
                                    // true, else 0, plus the formatted change timestamp.
                                    SyncRequest.Consent.Ccpa(optInValue, SyncManagerImpl.formatTimestamp(ccpaConsent.getChangeTimestamp()))
                                } else null

                                val followedLegacyInfo = consentManager.consentSettings.preferences.followedLegacy().get()
                                val iabuspInfo = run {
                                    if (privacyConsent.getState() != PrivacyState.UNKNOWN) run {
                                        val state = privacyConsent.getState()
                                        // Both timestamps are divided by 1000 with integer
                                        // division, so a stored 1999 is sent as 1.
                                        val ts = privacyConsent.settings.firstChangeTimestamp().get()
                                        val ts0 = privacyConsent.getChangeTimestamp()
                                        SyncRequest.Consent.Privacy(state.code, ts / 1000L, ts0 / 1000L)
                                    } else null
                                }

                                // Any of gdprInfo, ccpaInfo and iabuspInfo may be null here;
                                // region.code and the limited flag are always included.
                                val regionInfo = SyncRequest.Consent(gdprInfo, ccpaInfo, followedLegacyInfo, iabuspInfo, region.code, limited)
                                val bundleInfo = appInfo.packageName()
                                val userAgent = appInfo.userAgent.value
                                val appVersion = appInfo.appVersion
                                val sdkVersion = appInfo.sdkVersion
                                val bundleId = appInfo.bundleId

                                syncRequest = SyncRequest(analyticsInfo, regionInfo, bundleInfo, userAgent, appVersion, sdkVersion, bundleId)
                            } else {
                                // Each skip branch logs only when the debug logger is enabled, and
                                // then returns with syncRequest still null.
                                val logger = SyncLogger.debug
                                val level = Level.CONFIG
                                if (logger.enabled) {
                                    logger.delegate.log(level, "[Sync] ccpa consent not valid for sync, skipped")
                                }
                            }
                        } else {
                            val logger = SyncLogger.debug
                            val level = Level.CONFIG
                            if (logger.enabled) {
                                logger.delegate.log(level, "[Sync] gdpr consent not valid for sync, skipped")
                            }
                        }
                    } else {
                        val logger = SyncLogger.debug
                        val level = Level.CONFIG
                        if (logger.enabled) {
                            logger.delegate.log(level, "[Sync] region is unknown, skipped")
                        }
                    }
                } else {
                    val logger = SyncLogger.debug
                    val level = Level.CONFIG
                    if (logger.enabled) {
                        logger.delegate.log(level, "[Sync] initial check wasn't passed, skipped")
                    }
                }
            }

            // The attempt is built on every path, and its timestamp is read from stateStore
            // whether or not a request was made.
            val result = syncRequest?.let { Present(it) } ?: Absent
            SyncManagerImpl.SyncRequestAttempt(result, p0.stateStore.state.value.timestamp)
        }
    }
}
