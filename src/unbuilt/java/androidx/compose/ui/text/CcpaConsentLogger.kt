/*
 * Function object whose kind picks its behaviour: kind 0 forwards to Savers_androidKt.b, and any
 * other kind treats the input as a CcpaState, logs it at CONFIG level and returns Unit.
 */
package androidx.compose.ui.text

import ccpa.CcpaState
import consent.ConsentLog
import logging.DebugLogger
import java.util.logging.Level

class CcpaConsentLogger(
    // Selects which of the merged functions this instance runs.
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> Savers_androidKt.b(o)
            else -> {
                val state = o as CcpaState
                val log: DebugLogger = ConsentLog.logger
                val level = Level.CONFIG
                // Nothing is logged unless the consent logger is enabled.
                if (log.enabled) {
                    log.logger.log(level, "[Sync] ccpa consent change detected, state=" + state)
                }
                Unit
            }
        }
    }
}
