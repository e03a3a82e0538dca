/*
 * Resolves per-entry analytics consent for a ConsentManager target; kind 0 instead forwards a
 * String to w0.a. The Boolean argument says whether GDPR applies. With GDPR and granted GDPR
 * consent, entries are checked against TCF vendor and purpose data, which can yield
 * PendingConsent. Otherwise the result comes from the privacy consent, or every AnalyticsData
 * entry is allowed when that consent is not applicable.
 */
package consent

import app.consent.ConsentState
import com.chartboost.sdk.impl.w0
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.manager.ConsentManager
import consentlog.ConsentLog
import consentresult.ConsentResult
import consentresult.PendingConsent
import consentresult.ResolvedConsent
import java.util.logging.Level
import privacy.PrivacyState

class AnalyticsConsentMapper(val target: Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> w0.a(target as w0, value as String)
        else -> {
            val manager = target as ConsentManager
            val gdprApplies = value as Boolean
            if (gdprApplies) {
                val gdprConsent = manager.gdprConsent
                val consentProvider = manager.consentProvider
                if (gdprConsent.hasConsent()) {
                    val tcfData = consentProvider.tcfData()
                    // Returns PendingConsent only when TCF data is absent, a vendor list is
                    // expected and the provider state is known. With an UNKNOWN state the mapping
                    // goes on instead.
                    if (tcfData == null && manager.isVendorListExpected() && consentProvider.state != ConsentState.UNKNOWN) {
                        val log = ConsentLog.instance
                        val level = Level.CONFIG
                        if (log.isEnabled) {
                            log.logger.log(level, "[ConsentManager][Analytics]: vendor list state is not ready, waiting..")
                        }
                        return PendingConsent
                    }
                    val analytics = manager.gdprConsent.analyticsConsent().analytics
                    return ResolvedConsent(analytics.mapValues { (data, consented) ->
                        if (data.vendorId == null) {
                            consented
                        } else if (tcfData != null) {
                            val vendorId = data.vendorId
                            if (vendorId != null) {
                                val vendorConsent = tcfData.vendorConsents.get(vendorId)
                                var vendorInterest = tcfData.vendorLegitimateInterests.get(vendorId)
                                val legIntPurposeCount = data.legIntPurposes.size
                                // Without vendor consent nothing is allowed; without legitimate-interest purposes the vendor's interest is not needed
                                if (!vendorConsent) {
                                    vendorInterest = false
                                } else if (legIntPurposeCount == 0) {
                                    vendorInterest = true
                                }
                                // Example: vendor consent true and no legitimate-interest purposes
                                // give vendorInterest true, so the entry is true only if every
                                // listed purpose has consent. Vendor consent false makes it false
                                // whatever the purposes say.
                                vendorInterest &&
                                    data.purposes.all { tcfData.purposeConsents.get(it) } &&
                                    data.legIntPurposes.all { tcfData.purposeLegitimateInterests.get(it) }
                            } else {
                                true
                            }
                        } else {
                            null
                        }
                    })
                }
            }
            val result: ConsentResult
            // This step is reached when GDPR does not apply or GDPR consent is absent. With an
            // UNKNOWN privacy state, entries that require consent map to false and all others to
            // true, while a known state maps every entry to true.
            if (manager.privacyConsent.isApplicable()) {
                val stateKnown = manager.privacyConsent.state != PrivacyState.UNKNOWN
                result = ResolvedConsent(AnalyticsData.entries.associateWith { data ->
                    stateKnown || !data.analytics.requiresConsent
                })
            } else {
                result = ResolvedConsent(AnalyticsData.entries.associateWith { true })
            }
            result
        }
    }
}
