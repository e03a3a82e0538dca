/*
 * Dispatches a one-argument call on kind: kind 0 passes the value to qj_2.b and any kind other
 * than 0 or 1 passes it to xi_2.c. Kind 1 treats the value as a Long retry delay in seconds, logs
 * it at CONFIG only when AdIdLog is enabled, and returns Unit.
 */
package consent

import adid.AdIdLog
import androidx.compose.ui.input.pointer.d
import com.chartboost.sdk.impl.j2_2
import com.chartboost.sdk.impl.qj_2
import com.inmobi.media.Fi
import com.inmobi.media.xi_2
import java.util.logging.Level

class AdIdRetryLogger(val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> qj_2.b(value as j2_2)
        1 -> {
            val delaySeconds = value as Long
            val log = AdIdLog.instance
            val level = Level.CONFIG
            if (log.isEnabled) {
                log.logger.log(level, d.a(delaySeconds, "GoogleAdId will retry in ", "(s)"))
            }
            Unit
        }
        else -> xi_2.c(value as Fi)
    }
}
