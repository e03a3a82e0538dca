/*
 * Function object dispatching on kind: 0 forwards to SaversKt.a; 1 treats the input as a Throwable
 * and logs it at SEVERE level together with its stack trace; any other kind reads an
 * AnalyticsConsentState from the input and logs it at CONFIG level. Both logging branches return
 * Unit and write only when ConsentLog.logger is enabled.
 */
package androidx.compose.ui.text

import analytics.AnalyticsConsentState
import com.lorrafen.consent2.unity.ConsentPlugin
import consent.ConsentLog
import logging.DebugLogger
import java.util.logging.Level

class ConsentStreamHandler(
    // Selects which of the merged functions this instance runs.
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> SaversKt.a(o)
            1 -> {
                val throwable = o as Throwable
                ConsentPlugin.Companion
                val log: DebugLogger = ConsentLog.logger
                val level = Level.SEVERE
                if (log.enabled) {
                    log.logger.log(level, "Error received in stream EConsent", throwable)
                }
                Unit
            }
            else -> {
                // The state is read from the b field of the d20.q input, so the input must be that
                // type and b must hold an AnalyticsConsentState.
                val state = (o as d20.q<*, *>).b as AnalyticsConsentState
                val log: DebugLogger = ConsentLog.logger
                val level = Level.CONFIG
                if (log.enabled) {
                    log.logger.log(level, "[Sync] analytics consent change detected, state=" + state)
                }
                Unit
            }
        }
    }
}
