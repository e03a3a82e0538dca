/*
 * Acts as one function type whose behaviour is chosen by _arity. A value of 0 treats the wrapped
 * object as a ConsentManager and sends a gdpr_applies_changed analytics event filled with app,
 * device and consent parameters. Any other value passes the wrapped Uc and an InMobiNative to
 * Uc.d.
 */
package consent.manager

import com.lorrafen.analytics.event.AnalyticsEvent
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Uc
import region.Region

class Function1Adapter(function: Any, arity: Int) : (Any?) -> Any {

    val _function: Any = function
    val _arity: Int = arity

    override fun invoke(p1: Any?): Any {
        // Index 0 reports a change between the old and the new region.
        if (_arity == 0) {
            val manager = _function as ConsentManager
            val regions = p1 as Pair<*, *>
            val oldRegion = regions.first as Region
            val newRegion = regions.second as Region
            val analytics = manager.analytics
            val builder = AnalyticsEvent.Builder("gdpr_applies_changed", false, false, 8)
            analytics.appParams.fill(builder)
            analytics.deviceParams.fill(builder)
            analytics.consentParams.fill(builder)
            // Both region codes are joined with no separator, so old code X and new code Y give
            // the state XY.
            builder.set("" + oldRegion.code + newRegion.code, "state")
            val event = builder.build()
            analytics.tracker.send(event)
            return Unit
        }
        // Both casts throw if the wrapped object or the argument has a different type.
        return Uc.d(_function as Uc, p1 as InMobiNative)
    }
}
