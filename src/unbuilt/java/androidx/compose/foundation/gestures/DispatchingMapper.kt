/*
 * Routes a single argument by kind to a drag helper, a staggered-grid helper, an analytics
 * decorator or a c6_2 call.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.ui.input.pointer.PointerInputChange

import com.lorrafen.analytics.event.AnalyticsEvent
import com.inmobi.media.c6_2

import interstitial.InterstitialEvents

class DispatchingMapper(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> DragGestureDetectorKt.i(target as Function0<*>, p1 as PointerInputChange)
        1 -> LazyStaggeredGridIntervalContent.e(p1 as Int?, target)
        2 -> {
            val events = target as InterstitialEvents
            (p1 as AnalyticsEvent.Builder).putNumber(events.controller.config.interDelay(), "inter_delay")
            Unit
        }
        else -> c6_2.a(target as c6_2, p1 as String)
    }
}
