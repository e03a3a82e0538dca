/*
 * Function object dispatching on kind: 0 forwards to SaversKt.f, 1 passes the input as a String to
 * v2_2.a, and any other kind expects Unit and logs a consent change at CONFIG level.
 */
package androidx.compose.ui.text

import com.chartboost.sdk.impl.v2_2
import consent.ConsentLog
import logging.DebugLogger
import java.util.logging.Level

class ConsentLogger(
    // Selects which of the merged functions this instance runs.
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> SaversKt.f(o)
            1 -> v2_2.a(o as String)
            else -> {
                // Any input other than Unit fails this cast with a ClassCastException.
                o as Unit
                val log: DebugLogger = ConsentLog.logger
                val level = Level.CONFIG
                if (log.enabled) {
                    log.logger.log(level, "[Sync] consent change detected")
                }
                Unit
            }
        }
    }
}
