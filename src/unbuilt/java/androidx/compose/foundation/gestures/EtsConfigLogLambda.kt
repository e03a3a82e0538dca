/*
 * Mode 0 passes a captured State and a Float to ScrollableStateKt.a; other modes log a received
 * EtsConfig through a ConsentLog.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.State
import config.EtsConfig
import ets.ConsentLog
import java.util.logging.Level

class EtsConfigLogLambda(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (this.mode) {
        0 -> ScrollableStateKt.a(
            target as State<*>,
            p1 as Float
        )

        else -> {
            val log = target as ConsentLog
            val config = p1 as EtsConfig
            val level = Level.INFO
            // The message, which embeds the config's toString, is built only when log.enabled is
            // true, so a disabled log costs nothing beyond this check.
            if (log.enabled) {
                log.logger.log(level, "[EtsConfig] Config received: $config")
            }
            Unit
        }
    }
}
