/*
 * Kind 0 passes a ub_2 value to xb_2.b. Any other kind logs the received ConsentSyncState at
 * CONFIG through ConsentLog, only when that log is enabled, and returns Unit.
 */
package consent

import com.chartboost.sdk.impl.ub_2
import com.chartboost.sdk.impl.xb_2
import consentlog.ConsentLog
import consentsync.ConsentSyncState
import java.util.logging.Level

class ConsentChangeLogger(val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> xb_2.b(value as ub_2)
        else -> {
            val state = value as ConsentSyncState
            val log = ConsentLog.instance
            val level = Level.CONFIG
            if (log.isEnabled) {
                log.logger.log(level, "[Sync] easy consent change detected, state=$state")
            }
            Unit
        }
    }
}
