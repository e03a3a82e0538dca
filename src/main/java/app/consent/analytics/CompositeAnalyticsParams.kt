package app.consent.analytics

import com.lorrafen.analytics.event.Event
import params.AnalyticsParam
import params.GdprAnalyticsParam

// Composite implementation of analytics parameters that groups multiple analytics parameters
// Consolidates limitAdParam, regionAppliesParam, easyStateParam, gdpr and ccpa
class CompositeAnalyticsParams(
    val limitAdParam: LimitAdParam,                   // Parameter for limit ad tracking
    regionAppliesParam: RegionAppliesParam,           // Parameter for region applies
    easyStateParam: EasyStateParam,                   // Parameter for EASY state
    val gdprParam: GdprAnalyticsParam,                // Parameter for GDPR
    ccpaStateParam: CcpaStateParam                    // Parameter for CCPA state
) : AnalyticsParam {

    /**
     * setOf keeps insertion order, so parameters are appended in constructor order; the instances
     * here compare by identity, so none are dropped.
     */
    val allParams =
        setOf(
            limitAdParam,
            regionAppliesParam,
            easyStateParam,
            gdprParam,
            ccpaStateParam
        )

    override fun appendTo(primaryEvent: Event.Builder) {
        // Only these five parameters are appended, one after another, to the same builder.
        allParams.forEach { param ->
            param.appendTo(primaryEvent)
        }
    }
}
