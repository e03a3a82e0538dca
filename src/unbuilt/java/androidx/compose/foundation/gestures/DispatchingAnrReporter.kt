/*
 * Dispatches on kind to three handlers, and kind 1 turns an AnrInfo into an "ad_anr" analytics
 * event. That branch finds the ad being shown, if any, and writes common, extra, ad, system and
 * runtime parameters into one builder in that order. It then adds the thread count, visibility and
 * an optional stack trace before sending the built event.
 */
package androidx.compose.foundation.gestures

import android.app.ActivityManager

import adparams.AdParamsMapper

import anrinfo.AnrInfo

import anrreport.AnrReporter

import com.chartboost.sdk.impl.b9_2
import com.lorrafen.analytics.event.AnalyticsEvent

import java.net.URLEncoder

import systeminfo.SystemParams

class DispatchingAnrReporter(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> AnchoredDraggableState.g(p1, target as Function1<*, *>)
        1 -> {
            val anrInfo = p1 as AnrInfo
            val reporter = target as AnrReporter
            // Providers are asked in list order and the first non-null current ad wins; when no
            // provider has an ad, the event carries "no" under "type" instead of ad parameters.
            val ad = reporter.adProviders.firstNotNullOfOrNull { it.currentAd() }
            val adAnr = reporter.eventLogger
            val adParams = ad?.let(AdParamsMapper::from)
            val stacktraceEnabled = reporter.config.stacktraceEnabled
            val builder = AnalyticsEvent.Builder("ad_anr", false, false, 8)
            adAnr.commonParams.appendTo(builder)
            adAnr.extraParams.appendTo(builder)
            if (adParams != null) {
                adParams.appendTo(builder)
            } else {
                builder.putString("no", "type")
            }
            val deviceInfo = adAnr.deviceInfo
            SystemParams.of(deviceInfo.context).appendTo(builder)
            deviceInfo.runtimeParams().appendTo(builder)
            builder.putNumber(Thread.activeCount(), "thread_count")
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            val importance = info.importance
            // Foreground (100) or visible (200) process importance
            builder.params.putBoolean("visible", importance == 100 || importance == 200)
            if (stacktraceEnabled) {
                val stacktrace = URLEncoder.encode(anrInfo.stacktrace, b30.b_2.b.name())
                builder.putString(stacktrace, "stacktrace")
            }
            adAnr.analytics.send(builder.build())
            Unit
        }
        else -> b9_2.a(target as b9_2, p1 as Throwable)
    }
}
