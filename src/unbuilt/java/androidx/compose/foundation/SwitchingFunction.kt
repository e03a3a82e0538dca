/*
 * Maps one argument through a branch chosen by kind: kinds 0 and 1 forward to other helpers, and
 * any other kind reports a failed load-region request.
 */
package androidx.compose.foundation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.SaversKt
import androidx.media3.exoplayer.upstream.d

import applog.AppLog

import java.util.logging.Level
import java.util.logging.Logger

class SwitchingFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ProgressSemanticsKt.b(p1 as SemanticsPropertyReceiver)
        1 -> SaversKt.b(p1)
        else -> {
            val e = p1 as Throwable
            val channel = AppLog.channel
            val level = Level.SEVERE
            // Nothing is passed to d.b unless the log channel is enabled, and the throwable's
            // message may be null.
            if (channel.enabled) {
                val logger: Logger = channel.logger
                d.b("Error on load region request: ", e.message, logger, level)
            }
            Unit
        }
    }
}
